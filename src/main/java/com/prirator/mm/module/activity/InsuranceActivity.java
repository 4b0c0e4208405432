/*
 * Shows a paged list of health insurance products, ten per request, with pull-to-refresh and
 * load-more. The list is first filled from the in-memory store that onDestroy writes, then page 1
 * is requested; loadDate merges each reply into mList, and refreshListView redraws, toggles the
 * empty view and ends both pull states. Tapping a row opens BannerActivity on the product's link
 * with sharing turned off.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.HealthInsurance;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class InsuranceActivity extends BasicActivity implements AbPullToRefreshView.OnFooterLoadListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private MyAdapter mAdapter;
	private List<HealthInsurance.Body> mList = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return com.prirator.medical.R.layout.activity_insurance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initMemoryCache();
	}

	private void initView() {
		super.initViewTitle();
		tv_title_name.setText("健康保险");
		img_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(this);
		super.initErrorTip(ErrorTips.Type.SEARCH_INFO_NULL);
		super.bindPullRefreshView(mListView);
		mPullRefreshView.setLoadMoreEnable(true);
		mPullRefreshView.setOnFooterLoadListener(this);

	}

	private void initMemoryCache() {
		// A cached list is shown at once without the progress dialog; with no cache the dialog
		// covers the first load.
		HealthInsurance healthInsurance = (HealthInsurance) getDataFromMemo(HealthInsurance.class, 0);
		if (healthInsurance == null) {
			MmApplication.getInstance().showProgressDialog(this);
		} else {
			List<HealthInsurance.Body> body = healthInsurance.getBody();
			mList.addAll(body);
			refreshListView();
		}
		loadDate("1");
	}

	private void loadDate(final String pageNo) {
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getHealthInsuranceList(pageNo, "10"), HealthInsurance.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object response, int code, String message) {
				if (code == 1) {
					HealthInsurance healthInsurance = (HealthInsurance) response;
					List<HealthInsurance.Body> body = healthInsurance.getBody();
					// Page 1 or an empty page number replaces the list; later pages are appended.
					if (pageNo.equals("") || pageNo.equals("1")) {
						mList.clear();
					}
					mList.addAll(body);
				}
				// Also runs for codes other than 1, so the dialog and pull states still close.
				refreshListView();
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				refreshListView();
				AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HealthInsurance.Body body = mList.get(position);
		BannerInfo.Banner banner = new BannerInfo.Banner();
		// Falls back to a fixed title when the product has no main title.
		if(TextUtils.isEmpty(body.getMainTitle())){
			banner.setTitle("健康保险");
		}else{
			banner.setTitle(body.getMainTitle());
		}
		banner.setBannerLink(body.getInsuranceUrl());
		banner.setShareImgUrl(body.getInsuranceImg());

		Intent intent = new Intent(this, BannerActivity.class);
		intent.putExtra("BANNER_INFO", banner);
		intent.putExtra(BannerActivity.SHARE_ABLE, false);
		startActivity(intent);
	}

	private void refreshListView() {
		MmApplication.getInstance().dismissProgressDialog();
		if (mList.size() == 0) {
			super.showNoData(errorTip);
		} else {
			super.hideNoData();
		}
		// The adapter is made on the first refresh and only notified afterwards, since it reads
		// mList directly.
		if(mAdapter==null) {
			mAdapter = new MyAdapter();
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		mPullRefreshView.onHeaderRefreshFinish();
		mPullRefreshView.onFooterLoadFinish();
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		loadDate("1");
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		// A count that is not a multiple of 10 means the last page came back short. For example,
		// 20 items ask for page 3, 15 stop here, and an empty list asks for page 1.
		if (mList.size() % 10 != 0) {
			AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
			mPullRefreshView.onFooterLoadFinish();
		} else {
			loadDate((mList.size() / 10 + 1) + "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stores the current list so the next visit can show it before the network reply.
		HealthInsurance healthInsurance = new HealthInsurance();
		healthInsurance.setBody(mList);
		setDataToMemo(HealthInsurance.class, 0, healthInsurance);
	}

	class MyAdapter extends BaseAdapter {

		private BitmapUtils bitmapUtils;

		public MyAdapter() {
			// One BitmapUtils per adapter, built with the default_insurance drawable, serves every
			// row's image.
			bitmapUtils = BitmapHelpUtil.getBitmapUtils(InsuranceActivity.this, com.prirator.medical.R.drawable.default_insurance);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			View view;
			// Rows are inflated once and reused through the Holder kept in the view's tag.
			if (convertView == null) {
				holder = new Holder(parent.getContext(), com.prirator.medical.R.layout.item_insurance);
				view = holder.mRoot;
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) convertView.getTag();
			}

			HealthInsurance.Body body = mList.get(position);
			bitmapUtils.display(holder.imageView, body.getInsuranceImg());
			holder.tv1.setText(body.getMainTitle());
			String subTitle = body.getSubTitle();
			// The subtitle view is set to GONE when empty so the row leaves no space for it.
			if(TextUtils.isEmpty(subTitle)){
				holder.tv2.setVisibility(View.GONE);
			}else{
				holder.tv2.setVisibility(View.VISIBLE);
			}
			holder.tv2.setText(subTitle);
			return view;
		}

		class Holder {
			private View mRoot;
			private ImageView imageView;
			private TextView tv1, tv2;

			public Holder(Context context, int resId) {
				mRoot = View.inflate(context, resId, null);
				imageView = (ImageView) mRoot.findViewById(com.prirator.medical.R.id.imageView);
				tv1 = (TextView) mRoot.findViewById(R.id.textView1);
				tv2 = (TextView) mRoot.findViewById(R.id.textView2);
			}
		}
	}
}
