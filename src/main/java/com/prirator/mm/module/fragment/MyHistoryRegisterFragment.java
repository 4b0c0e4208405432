/*
 * Shows the signed-in user's registration history in a pull-to-refresh list, loaded from the
 * server in pages of ten. On the first visible pass it shows the cached response from memo slot 2
 * (filtered by the hospital code from the Intent) or, with no cache, asks for page 1. Each server
 * reply clears or extends mMyHistoryReservationArray, which loadData then pushes into the adapter.
 * Adapter callbacks start a schedule lookup that opens a DocScheduleDialog, or a delete request
 * that removes the row and restarts the header refresh.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyHistoryRegisterAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.prirator.mm.module.activity.ReservationOrDiagnoseDetailNewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyHistoryRegisterFragment extends BasicFragment implements AbPullToRefreshView.OnFooterLoadListener,AdapterView.OnItemClickListener{

	/** 我的预约挂号列表 */
	public List<Reservation> mMyHistoryReservationArray = new ArrayList<Reservation>();
	
	private View mRootView;
	private ListView lvMyHistoryRegister;
	private MyHistoryRegisterAdapter myHistoryRegisterAdapter;
	
	/**
	 * The first visible pass loads from the cache; every later pass refreshes from the network
	 * instead.
	 */
	private boolean firstStart = true;

	/**
	 * setUserVisibleHint can run before onCreate, so it does nothing until this is true.
	 */
	protected boolean isCreated=false;
	private DocScheduleDialog mDocScheduleDialog;
	/**
	 * Stays empty unless the Intent carries HOSPITAL_CODE; an empty value disables the hospital
	 * filter in initMemoryCache.
	 */
	private String hosCode="";
	
	/**
	 * Sent as a request filter; setSelected compares against it, so the initial empty string
	 * counts as a real value.
	 */
	private String selected="";
	
	public static MyHistoryRegisterFragment newInstance(){
		return new MyHistoryRegisterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);//屏幕旋转不需要重新创建
		isCreated=true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The instance is retained, so the inflated view and its listeners are built once and
		// reused on later onCreateView calls.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_my_history_register, null);
			lvMyHistoryRegister = (ListView) mRootView.findViewById(R.id.lv_my_history_register);
			lvMyHistoryRegister.setOnItemClickListener(this);
			//init error tip
			super.initErrorTip(ErrorTips.Type.REG_INFO_NULL);
			//mPullRefreshView
			super.bindPullRefreshView(lvMyHistoryRegister, mRootView);
			//open pull load
			mPullRefreshView.setLoadMoreEnable(true);
			//add OnFooterLoadListener
			mPullRefreshView.setOnFooterLoadListener(this);
		}
		// A reused root may still be attached to the old container, and a view that already has a
		// parent cannot be added again.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		
		if(getActivity().getIntent().hasExtra("HOSPITAL_CODE")){
			hosCode=getActivity().getIntent().getStringExtra("HOSPITAL_CODE");
		}
		
		// Calls the override again now that mRootView exists, because a call made before the view
		// existed skipped the initial load.
		setUserVisibleHint(getUserVisibleHint());
		return mRootView;
	}

	
	/**
	 * Falls back to a progress dialog and a page-1 request when the cache is missing or empty;
	 * otherwise it shows the cached rows and starts a header refresh.
	 */
	private void initMemoryCache(){
		MyRegisterActivity activity = (MyRegisterActivity) getActivity();
		ReservationReceiver receiver = (ReservationReceiver) getDataFromMemo(ReservationReceiver.class, 2);
		if (receiver != null) {
			mMyHistoryReservationArray = receiver.getBody();
		}
		if(mMyHistoryReservationArray!=null&&mMyHistoryReservationArray.size()!=0){
			// Drops rows from other hospitals, e.g. with hosCode "A" the rows A, B, A leave two.
			if(!AppUtil.isEmpty(hosCode)){
				Iterator<Reservation> iterator=mMyHistoryReservationArray.iterator();
				while (iterator.hasNext()) {
					Reservation mReservation = iterator.next();
					if(!mReservation.getHospitalCode().equals(hosCode)){
						iterator.remove();
					}
				}
			}
			loadData(mMyHistoryReservationArray);
			mPullRefreshView.headerRefreshing();
		}else{
			super.hideNoData();
			MmApplication.getInstance().showProgressDialog(getActivity());
			requestReservationAndDiagnoseData("1");
		}
	}
	
	/**
	 * A repeated value is ignored, so a refresh happens only when the filter actually changes.
	 */
	public void setSelected(String type) {
		if (this.selected.equals(type)) {
			return;
		}
		this.selected=type;
		mPullRefreshView.headerRefreshing();
	}
	
	/**request reservation and diagnose data from netServer*/
	private void requestReservationAndDiagnoseData(final String page){
		int flag = 6;
		mHttpEvent.impDecodePosReq( new ReqParamHelper().getUserRegisterInfoReq(
				hosCode, mLoginEvent.getCurrentUser().getIdNo(), "", flag,
				mLoginEvent.getCurrentUser().getSessionId(), "",selected,
				page,"10"), ReservationReceiver.class,
				new OnResponseListener() {

					@Override
					public void onResponseSuccess(Object data, int resultCode,
							String errorMsg) {
						// The reply can arrive after the fragment has left its activity, when
						// there is nothing to update.
						if (getActivity() == null) {
							return;
						}
						if (resultCode == 1) {
							MyRegisterActivity activity = (MyRegisterActivity) getActivity();
							// Stores the whole response so initMemoryCache can show it on the next
							// load.
							setDataToMemo(ReservationReceiver.class, 2, data);
							ArrayList<Reservation> array = ((ReservationReceiver) data).getBody();
							if (page.equals("1")) {
								mMyHistoryReservationArray.clear();
							}
							mMyHistoryReservationArray.addAll(array);
						} else {	
							MmApplication.getInstance().showToast(errorMsg, Toast.LENGTH_LONG);
						}
						// Runs for both result codes so the list is redrawn and both refresh
						// indicators stop even when the server reports an error.
						loadData(mMyHistoryReservationArray);
						mPullRefreshView.onHeaderRefreshFinish();
						mPullRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onResponseFailure(HttpException error, String msg) {
						if (getActivity() == null) {
							return;
						}
						loadData(mMyHistoryReservationArray);
						mPullRefreshView.onHeaderRefreshFinish();
						mPullRefreshView.onFooterLoadFinish();
						AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
					}
		});
	}

	@Override
	protected void onRefresh() {
		requestReservationAndDiagnoseData("1");
	}
	
	/**
	 * A null or empty array shows the no-data tip. The adapter and its click and delete callbacks
	 * are created only on the first call; later calls only swap the data.
	 */
	public void loadData(List<Reservation> array) {
		
		if (getActivity() == null) {
			return;
		}
		
		if (array == null || array.size() == 0) {
			super.showNoData(errorTip);
		} else {
			super.hideNoData();
		}

		if (myHistoryRegisterAdapter == null) {
			myHistoryRegisterAdapter = new MyHistoryRegisterAdapter(getActivity(),mDbEvent);
			//回调监听click
			myHistoryRegisterAdapter.setOnReservationOrRegClickListener(new MyHistoryRegisterAdapter.OnReservationOrRegClickListener() {
				
				@Override
				public void onReservationOrRegClick(Reservation mReservation) {
					
					initHttpReq(mReservation);
				}
			});
			myHistoryRegisterAdapter.setDelCallback(new MyHistoryRegisterAdapter.DelListener() {
				
				@Override
				public void del(int pos) {
					delete(pos);
					
				}
			});
			lvMyHistoryRegister.setAdapter(myHistoryRegisterAdapter);
		}
		myHistoryRegisterAdapter.setReservationArray(array);
		myHistoryRegisterAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onResume() {
		tabFragStatistics = true;
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isCreated){
			return;
		}
		// Page start and end events are reported only after onCreate, in step with visibility
		// changes.
		if (isVisibleToUser) {
			MobclickAgent.onPageStart(getClass().getSimpleName());
			if (mRootView != null) {
				if (firstStart) {
					firstStart = false;
					initMemoryCache();
				} else {
					onBaseHeaderRefresh(mPullRefreshView);
				}

			}
		} else {
			MobclickAgent.onPageEnd(getClass().getSimpleName());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		requestReservationAndDiagnoseData("1");
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// A full last page suggests more data: 20 rows ask for page 3, and 0 rows ask for page 1.
		// A partial count such as 13 stops loading and shows a "no more data" toast.
		if(mMyHistoryReservationArray.size()%10==0){
			int page=(mMyHistoryReservationArray.size()/10)+1;
			requestReservationAndDiagnoseData(""+page);
		}else{
			mPullRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(MmApplication.getInstance(),"没有更多数据了");
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from another activity reloads through the cache path, which shows the cached
		// rows and refreshes them again.
		initMemoryCache();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		itemIntent(position);
	}
	
	/**点击跳转到详情页面*/
	private void itemIntent(int position){
		Intent mIntent = new Intent(getActivity(),
				ReservationOrDiagnoseDetailNewActivity.class);

			// Reads the row from the adapter's own array, the list the ListView positions refer
			// to.
			mIntent.putExtra("reservation_diagnose_detail",
					(Parcelable) myHistoryRegisterAdapter.getReservationArray().get(position));
		mIntent.putExtra("FLAG_MY_REGISTER_HISTORY", true);
		startActivity(mIntent);
		MobclickAgent.onEvent(getActivity(), "minereg_gotodigdetail_um_eid");
	}
	
	/**
	 * Looks up the reservation's schedule and opens a DocScheduleDialog for it. A success reply
	 * with no experts for a reservation that has an expert ID shows a notice instead.
	 */
	private void initHttpReq(final Reservation mReservation){
		MmApplication.getInstance().showProgressDialog(getActivity());
		mHttpEvent.impDecodePosReq( new ReqParamHelper().searchSchedue(
				mReservation.getHospitalCode(), mReservation.getDepartmentId(),
				mReservation.getExpertId(), "123", mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent
				.getCurrentUser().getIdNo()),
				DepsScheduleInfo.class, new OnResponseListener() {

					@Override
					public void onResponseSuccess(Object data,
							int resultCode, String errorMsg) {
						
						if (resultCode == 1) {
							DepsScheduleInfo result = (DepsScheduleInfo) data;
							Expert expert=new Expert();
							List<Expert> experts = result.getExpertBody();
							// Without an expert ID, the reply's top-level schedules are wrapped in
							// a new Expert; otherwise the first returned expert is used.
							if (AppUtil.isEmpty(mReservation.getExpertId())) {
								expert.setSchedules(result.getSchedules());
							}else{
								if(experts==null||experts.size()<=0){
									new Dialog_Simpler(
											MyHistoryRegisterFragment.this.getActivity(),
											true, "该医生暂无排班");
									return;
								}else{
									expert=experts.get(0);
								}
							}
							mDocScheduleDialog = new DocScheduleDialog(
									getActivity(), mLogicEvent,
									mReservation.getHospitalCode(),
									mReservation.getHospitalName(),
									mReservation.getDepartmentName(),
									mReservation.getDepartmentId());
							mDocScheduleDialog.setExpert(expert,"");
							mDocScheduleDialog.show();
						} else {
							AbToastUtil.showToast(MmApplication.getInstance(), errorMsg);
						}
					}

					@Override
					public void onResponseFailure(HttpException error,
							String msg) {
						AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);

					}
				});
    }
	
    private void delete(final int position){
    	MmApplication.getInstance().showProgressDialog(getActivity());
    	// position indexes mMyHistoryReservationArray and is captured, so the same index is
    	// removed when the delete succeeds.
    	Reservation reservation=mMyHistoryReservationArray.get(position);
    	mHttpEvent.impDecodePosReq(new ReqParamHelper().delUserRegisterInfo(mLoginEvent.getCurrentUser().getSessionId(), reservation.getHospitalCode(), reservation.getRegisterFlow()),NullResult.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object data, int resultCode,
					String errorMsg) {
				if (resultCode == 1) {
					mMyHistoryReservationArray.remove(position);
					// Removing the row locally first lets the list change before the header
					// refresh reloads it from the server.
					mPullRefreshView.headerRefreshing();
				} else {
					AbToastUtil.showToast(MmApplication.getInstance(), errorMsg);
				}
			}

			@Override
			public void onResponseFailure(HttpException error,
					String msg) {
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
			}
		});
    }
	
}
