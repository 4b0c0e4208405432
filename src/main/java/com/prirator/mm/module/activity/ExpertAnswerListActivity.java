/*
 * Shows the current expert Q&A list, paged ten items per request, with pull-down refresh and
 * pull-up load-more. loadInitialData shows the list saved in memo slot 0 before it requests page
 * 1. Each response in loadPage updates the shared answers list, and refreshList then updates the
 * empty tip, the adapter and the pull indicators. The right title button opens the past-sessions
 * screen, and onDestroy saves answers back to slot 0 for the next visit.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.entity.ExpertAnswer.Body;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.RequestError;
import com.prirator.mm.http.ResponseListener;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家问答
 *
 */
public class ExpertAnswerListActivity extends BasicActivity implements AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * Backing list that the adapter reads by reference; loadPage fills it and onDestroy saves it.
	 */
	List<Body> answers = new ArrayList<Body>();
	private ListView answerListView;

	private ExpertAnswerListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadInitialData();
	}

	private void initViews() {
		super.initTitleBarWithRight();
		titleText.setText("专家问答");
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A WRAP_CONTENT width lets the right button fit its longer label.
		android.view.ViewGroup.LayoutParams params = rightButton.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		rightButton.setLayoutParams(params);
		rightButton.setTextColor(getResources().getColor(R.color.theme_text_theme));
		rightButton.setText("往期回顾");
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ExpertAnswerListActivity.this,ExpertAnswerHisActivity.class);
				startActivity(intent);
			}
		});
		answerListView = (ListView) findViewById(R.id.listView);
		super.initErrorTip(ErrorTips.Type.SEARCH_INFO_NULL);
		super.bindPullRefreshView(answerListView);
		mPullRefreshView.setLoadMoreEnable(true);
		mPullRefreshView.setOnFooterLoadListener(this);
	}

	private void loadInitialData() {
		// Slot 0 is this screen's memo entry, and the history screen uses slot 1. With a cached
		// list the rows appear at once; otherwise a loading dialog covers the wait.
		ExpertAnswer answer = (ExpertAnswer) getDataFromMemo(ExpertAnswer.class, 0);
		if (answer != null) {
			List<Body> b = answer.getBody();
			answers.addAll(b);
			refreshList();
		} else {
			MmApplication.getInstance().showLoading(this);
		}

		// Page 1 is fetched even when the cache was used, and its response replaces the cached
		// rows.
		loadPage("1");
	}

	/**
	 * Requests one 1-based page of ten items; page "1" replaces the list and any other page
	 * appends to it. A null response keeps the list but still calls refreshList to close the
	 * dialog and the indicators.
	 */
	private void loadPage(final String page) {
		ApiRequest request = new ApiRequest().expertAnswerList(page, "10");
		mHttpEvent.send(request, ExpertAnswer.class, new ResponseListener<ExpertAnswer>() {
			@Override
			protected void onRequestReturned(ExpertAnswer data, boolean resultLoadedFromCache, RequestError error) {
				if (data != null) {
					if (page.equals("1")) {
						answers.clear();
					}
					List<Body> b = data.getBody();
					answers.addAll(b);
				}
				refreshList();
			}
		});
	}

	/**
	 * Ends both the header and the footer indicators, because either kind of pull may have led
	 * here.
	 */
	final void refreshList() {
		MmApplication.getInstance().dismissLoading();
		if (answers.size() == 0) {
			showNoData(errorTip);
		} else {
			hideNoData();
		}
		if (adapter == null) {
			adapter = new ExpertAnswerListAdapter();
			answerListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		mPullRefreshView.onHeaderRefreshFinish();
		mPullRefreshView.onFooterLoadFinish();
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		loadPage("1");
	}

	/**
	 * Derives the next page from the list size. With 30 items, 30 % 10 = 0, so page 30 / 10 + 1 =
	 * 4 is requested. With 27 items the remainder is 7, which means the last page was short, so a
	 * "no more" toast shows and the footer closes.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		if (answers.size() % 10 != 0) {
			com.ab.util.AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
			mPullRefreshView.onFooterLoadFinish();
		} else {
			loadPage((answers.size() / 10 + 1) + "");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_expert_answer_list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExpertAnswer answer = new ExpertAnswer();
		// Saving the list to slot 0 lets loadInitialData show it immediately on the next visit.
		answer.setBody(answers);
		setDataToMemo(ExpertAnswer.class, 0, answer);
	}

	class ExpertAnswerListAdapter extends BaseAdapter {

		/**
		 * Both the row layout and the goto text open ExpertAnswerActivity with the Body stored in
		 * the clicked view's tag.
		 */
		private View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.answer_goto_tv:
					case R.id.relativeLayout:
						Body body = (Body) v.getTag();
						Intent intent = new Intent(ExpertAnswerListActivity.this, ExpertAnswerActivity.class);
						// The key is Body's class name, the one the expert page reads it under.
						intent.putExtra(Body.class.getName(), body);
						startActivity(intent);
						break;
				}
			}
		};

		private BitmapUtils headImageLoader;

		public ExpertAnswerListAdapter() {
			headImageLoader = BitmapUtil.getBitmapUtils(ExpertAnswerListActivity.this,
					R.drawable.bg_doctor_default_circle);
		}

		@Override
		public int getCount() {
			return answers.size();
		}

		@Override
		public Object getItem(int position) {
			return answers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is created with a freshly inflated row only when the list has no view to
			// recycle.
			ExpertAnswerListViewHolder holder = null;
			if (convertView == null) {
				holder = new ExpertAnswerListViewHolder(parent.getContext(), R.layout.item_expert_answer);
				convertView = holder.rootView;
				convertView.setTag(holder);
			} else {
				holder = (ExpertAnswerListViewHolder) convertView.getTag();
			}
			Body body = answers.get(position);
			// Colours and the goto label are set on every bind because recycled rows keep the
			// previous item's style. The feature flag wins over the today flag.
			if (body.isFeature()) {
				// 特色
				holder.applyFeatureStyle();
			} else if (body.isToday()) {
				// 今日
				holder.applyTodayStyle();
			} else {
				// 往期
				holder.applyReviewStyle();
			}
			holder.titleView.setText(body.getTitle());

			// A non-empty interview hour is appended on its own line after the time string.
			if(TextUtils.isEmpty(body.getInterviewHour())){
				holder.timeView.setText(body.getInterviewTimeStr());
			}else{
				holder.timeView.setText(body.getInterviewTimeStr() + "\n" + body.getInterviewHour());
			}
			holder.docNameView.setText(body.getDocName());
			holder.docTitleView.setText(body.getProfessionalTitle());
			holder.companyView.setText(body.getHosName());
			holder.departmentView.setText(body.getDeptName());
			String oldTag = (String) holder.headImageView.getTag();
			headImageLoader.display(holder.headImageView, body.getHeadImg());
			// Tags are reset on each bind so the shared click listener receives the current row's
			// item.
			holder.gotoView.setTag(body);
			holder.gotoView.setOnClickListener(itemClickListener);

			holder.clickableLayout.setTag(body);
			holder.clickableLayout.setOnClickListener(itemClickListener);
			return convertView;
		}

		/**
		 * Holds the views of one item_expert_answer row, found once when the row is inflated.
		 */
		class ExpertAnswerListViewHolder {

			private View rootView;
			private ImageView headImageView;
			private TextView titleView;
			private TextView timeView;
			private TextView docNameView;
			private TextView docTitleView;
			private TextView companyView;
			private TextView gotoView;
			private TextView departmentView;
			private LinearLayout contentLayout;
			private RelativeLayout clickableLayout;

			public ExpertAnswerListViewHolder(Context context, int layoutId) {
				rootView = View.inflate(context, layoutId, null);
				contentLayout = (LinearLayout) rootView
						.findViewById(R.id.linearLayout1);
				clickableLayout = (RelativeLayout) rootView
						.findViewById(R.id.relativeLayout);

				titleView = (TextView) rootView
						.findViewById(R.id.answer_title_tv);
				timeView = (TextView) rootView.findViewById(R.id.answer_time_tv);
				docNameView = (TextView) rootView
						.findViewById(R.id.answer_doc_name_tv);
				docTitleView = (TextView) rootView
						.findViewById(R.id.answer_doc_title_tv);
				companyView = (TextView) rootView
						.findViewById(R.id.answer_doc_company_tv);
				departmentView = (TextView) rootView
						.findViewById(R.id.answer_doc_department_tv);
				gotoView = (TextView) rootView
						.findViewById(R.id.answer_goto_tv);
				headImageView = (ImageView) rootView
						.findViewById(R.id.imageView);
			}

			private void applyTodayStyle() {
				// 今日
				int bg = getResources().getColor(R.color.warn_bg);
				int txtColor = getResources().getColor(R.color.warn_txt);
				contentLayout.setBackgroundColor(bg);
				titleView.setTextColor(txtColor);
				timeView.setTextColor(txtColor);
				gotoView.setText("立即查看");
			}

			private void applyFeatureStyle() {
				int titleColor = getResources().getColor(
						R.color.theme_text_black);
				int timeColor = getResources().getColor(R.color.theme_text_grey);
				int bg = getResources().getColor(R.color.white);
				int gotoColor = getResources().getColor(R.color.theme_text_theme);
				contentLayout.setBackgroundColor(bg);
				titleView.setTextColor(titleColor);
				timeView.setTextColor(timeColor);
				gotoView.setTextColor(gotoColor);
				gotoView.setText("立即查看");
			}

			/**
			 * Review rows differ from feature rows only in the goto label.
			 */
			private void applyReviewStyle() {
				int titleColor = getResources().getColor(
						R.color.theme_text_black);
				int timeColor = getResources().getColor(R.color.theme_text_grey);
				int bg = getResources().getColor(R.color.white);
				int gotoColor = getResources().getColor(R.color.theme_text_theme);
				contentLayout.setBackgroundColor(bg);
				titleView.setTextColor(titleColor);
				timeView.setTextColor(timeColor);
				gotoView.setTextColor(gotoColor);
				gotoView.setText("精彩回顾");
			}
		}
	}
}
