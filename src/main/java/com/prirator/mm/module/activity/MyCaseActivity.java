/*
 * Lists the current user's RecordListItem records, with a swipe-to-delete action and
 * pull-to-refresh. onCreate hands off to turnToLoginForResult when that asks for it. Otherwise,
 * initView fills the user header and swipe menu, and initMemoryCache shows a cached list or
 * fetches one. Every fetch, delete and cache load passes through setListData, which copies rows
 * into the shared list read by MyCaseAdapter and switches the no-data tip. An empty header view
 * sits at ListView position 0, so taps are shifted by one before indexing the list.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.NjApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.RecordListItem;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.receiver.MyRecordListReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCaseActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private TextView userIconTv;
	private TextView userNameTv;
	private List<RecordListItem> list = new ArrayList<RecordListItem>();
	private MyCaseAdapter adapter;
	private SwipeMenuCreator creator;
	private SwipeMenuListView listView;
	private boolean hasRefreshed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.initViewRightSingleBtn();
		tv_title_name.setText("我的病历");
		img_title_back.setOnClickListener(this);
		title_descp_btn.setImageResource(R.drawable.selector_title_add);
		title_descp_btn.setOnClickListener(this);
		title_descp_btn.setVisibility(View.VISIBLE);
		userIconTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView1);
		userNameTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView2);
		listView = (SwipeMenuListView) findViewById(com.cynerio.newlib.R.id.listView);
		findViewById(com.cynerio.newlib.R.id.linearLayout).setOnClickListener(this);
		listView.setOnItemClickListener(this);
		super.initErrorTip(ErrorTips.Type.CASE_INFO_NULL);
		super.bindPullRefreshView(listView);
		// When this returns true, the user header and list are not built here. onActivityResult
		// builds them once a result of 999 arrives, and closes the screen for request 99 with any
		// other result.
		if (mLogicEvent.turnToLoginForResult(this))
		{
			return;
		}
		initView();
		initMemoryCache();
	}
	
	private void initView()
	{
		User user = mLoginEvent.getCurrentUser();
		if (user.isMan())
		{
			userIconTv.setBackgroundResource(R.drawable.user_male_icon);
		}else
		{
			userIconTv.setBackgroundResource(R.drawable.user_female_icon);
		}
		userNameTv.setText(user.getName());
		
		
		creator = new SwipeMenuCreator() 
		{
			@Override
			public void create(SwipeMenu menu)
			{
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				
				// The 90 dp width is converted to pixels for the device's density.
				deleteItem.setWidth(AppUtil.dip2px(MyCaseActivity.this, 90));
				
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		
		// set creator
		listView.setMenuCreator(creator);
		
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index)
			{
				// The menu has a single item, so index 0 is the delete button.
				switch (index)
				{
				case 0:
					
					requestRemoveMyReport(position);
					
					break;
				}
				return false;
			}
		});
		listView.setEnabled(true);
	}
	
	private void initMemoryCache()
	{
		// Slot 0 under MyRecordListReceiver is the same key that initData writes after a
		// successful reply.
		MyRecordListReceiver receiver = (MyRecordListReceiver) getDataFromMemo(MyRecordListReceiver.class, 0);
		// A missing entry, a null body or an empty body triggers a fetch directly. Otherwise the
		// cached rows show at once, and headerRefreshing starts a pull refresh so fresh rows can
		// replace them.
		if (receiver == null || receiver.getBody() == null || receiver.getBody().size() == 0) {
			initData();
		} else {
			setListData(receiver.getBody());
			mPullRefreshView.headerRefreshing();
		}
	}

	private void setListData(List<RecordListItem> receiverBody)
	{
		// null means keep the current rows, as after a delete that already changed list. An empty
		// list clears everything and brings up the no-data tip.
		if (receiverBody != null) {
			list.clear();
			list.addAll(receiverBody);
		}
		if (list.size() == 0) {
			super.showNoData(errorTip);
		} else {
			super.hideNoData();
		}
		if (adapter == null) {
			// The empty header view is added once, before setAdapter, and takes ListView position
			// 0; onItemClick subtracts 1 for it.
			listView.addHeaderView(new View(this));
			adapter = new MyCaseAdapter(list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_title_back:
				finish();
				break;
			case com.cynerio.newlib.R.id.linearLayout:
				MobclickAgent.onEvent(MyCaseActivity.this, "bingli_dangan_um_eid");
				startActivity(new Intent(MyCaseActivity.this, MyFileActivity.class));
				break;
			
			case R.id.title_descp_btn:
				Intent intent = new Intent(this, CaseInfoActivity.class);
				startActivityForResult(intent, CaseInfoActivity.FOR_RESULT);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onRefresh()
	{
		initData();
	}
	
	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		initData();
	}
	
	private void initData()
	{
		//首页默认第一页，取前50条病历
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getMyRecordList(mLoginEvent.getCurrentUser().getIdNo(), "0", "50", "", mLoginEvent.getCurrentUser().getSessionId()), MyRecordListReceiver.class, new OnResponseListener()
		{
			// Starts as an empty list. If the code is not 1 or the request fails, setListData
			// receives this list, clears the shown rows and shows the no-data tip. If the code is
			// 1 but getBody() is null, setListData(null) keeps the current rows.
			ArrayList<RecordListItem> mCaseList = new ArrayList<RecordListItem>();
			@Override
			protected void onResponseSuccess(Object data, int code, String msg)
			{
				if (code == 1 && data != null)
				{
					// Only replies with code 1 and non-null data are cached, under the key that
					// initMemoryCache reads.
					setDataToMemo(MyRecordListReceiver.class, 0, data);
					MyRecordListReceiver receiver = (MyRecordListReceiver) data;
					mCaseList = receiver.getBody();
				}
				setListData(mCaseList);
				mPullRefreshView.onHeaderRefreshFinish();
			}
			@Override
			protected void onResponseFailure(HttpException ex, String msg)
			{
				AbToastUtil.showToast(MyCaseActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
				mPullRefreshView.onHeaderRefreshFinish();
				setListData(mCaseList);
			}
		});
	}
	
	protected void requestRemoveMyReport(final int position)
	{
		RecordListItem item = list.get(position);
		MmApplication.getInstance().showProgressDialog(MyCaseActivity.this);
		//删除病历，position表示操作了list中的哪条
		mHttpEvent.impDecodePosReq(new ReqParamHelper().removeMyRecord(mLoginEvent.getCurrentUser().getIdNo(),"", mLoginEvent.getCurrentUser().getSessionId(), item.getRecordId()), NullResult.class, new OnResponseListener()
		{
			@Override
			protected void onResponseSuccess(Object data, int code, String msg)
			{
				mPullRefreshView.onHeaderRefreshFinish();
				// On code 1 the row is removed locally without a refetch; any other code keeps it.
				// Either way, setListData(null) only redraws and updates the no-data tip.
				if (code == 1)
				{
					list.remove(position);
				}
				setListData(null);
			}
			
			@Override
			protected void onResponseFailure(HttpException ex, String msg)
			{
				AbToastUtil.showToast(MyCaseActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
				mPullRefreshView.onHeaderRefreshFinish();
				setListData(null);
			}
		});
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the empty header view. A tap at ListView position 3 opens list.get(2), and
		// a tap on the header does nothing.
		if (position - 1 >= 0)
		{
			CaseInfoActivity.start(MyCaseActivity.this, list.get(position - 1));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 99 with any result other than 999 closes the screen, and result 999
		// rebuilds the user header and list. Separately, a result equal to
		// CaseInfoActivity.FOR_RESULT starts a pull refresh so the list is fetched again.
		if (requestCode == 99 && resultCode != 999)
		{
			finish();
			return;
		} else if (resultCode == 999)
		{
			initView();
			initMemoryCache();
		}
		if (resultCode == CaseInfoActivity.FOR_RESULT)
		{
			mPullRefreshView.headerRefreshing();
			hasRefreshed = true;
		}
	}
	
	class MyCaseAdapter extends BaseAdapter
	{
		public List<RecordListItem> list = new ArrayList<RecordListItem>();
		
		public MyCaseAdapter(List<RecordListItem> list)
		{
			// Holds the activity's own list object, so the clear, addAll and remove calls made by
			// the activity show up here after notifyDataSetChanged.
			this.list = list;
		}
		
		@Override
		public int getCount()
		{
			return list.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder = null;
			// A recycled row carries its Holder in its tag, so the five TextViews are looked up
			// only when a row is first inflated.
			if (convertView == null)
			{
				holder = new Holder(parent.getContext(), R.layout.view_item_my_case_2);
				convertView = holder.root;
				convertView.setTag(holder);
			} else
			{
				holder = (Holder) convertView.getTag();
			}
			
			RecordListItem item = list.get(position);
			holder.tvs[0].setText(item.getTreatmentTime());
			holder.tvs[1].setText(item.getDoctorSug());
			holder.tvs[2].setText(item.getHosName());
			holder.tvs[3].setText(item.getDeptName());
			holder.tvs[4].setText(item.getDocName());
			
			return convertView;
		}
		
		class Holder
		{
			private View root;
			private LinearLayout ll;
			private TextView[] tvs = new TextView[5];
			
			public Holder(Context context, int layoutId)
			{
				root = View.inflate(context, layoutId, null);
				ll = (LinearLayout) root.findViewById(com.cynerio.newlib.R.id.linearLayout);
				for (int i = 0; i < tvs.length; i++)
				{
					// Views are found by name through NjApplication.getRid, from "textView1" for i
					// = 0 to "textView5" for i = 4. That order decides which record field lands in
					// which view in getView.
					tvs[i] = (TextView) root.findViewById(NjApplication.getRid("id", "textView" + (i + 1)));
				}
			}
		}
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_my_case;
	}
}
