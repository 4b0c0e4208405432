/*
 * Shows the current user's registrations in a pull-to-refresh list, loading them lazily the first
 * time the fragment becomes visible. On that first visible call, initMemoryCache either reuses the
 * ReservationReceiver cached under memo key 1 or fetches it from the server. Each response is
 * stored in that cache and in mReservationArray. refreshListDate then filters the list by the
 * patient name held in the host activity's title-right hint, and loadData binds the result to the
 * adapter. The adapter's callbacks lead to payment, the payment dialog, or a cancel flow that
 * picks a dialog from a hospital parameter, then cancels and reloads.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.prirator.mm.common.adapter.MyRegisterAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.DialogReservationCancel;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.YztPayDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.prirator.mm.module.activity.ReservationOrDiagnoseDetailNewActivity;
import com.cynerio.yzt.activity.YZTZhiFuActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lazy loading relies on isCreated and firstStart, and every render goes through refreshListDate,
 * so the displayed list is always a filtered view of mReservationArray.
 */
public class MyRegisterFragment extends BasicFragment implements AdapterView.OnItemClickListener{
	public static boolean isDataChanged;

	private ListView lvMyRegister;
	
	/**
	 * Holds the list from the cache or from the last successful response. initMemoryCache may
	 * remove other hospitals' items from it in place, and refreshListDate never alters it.
	 */
	public List<Reservation> mReservationArray;

	/**
	 * Created on the first loadData call and nulled in onDetach, so a recreated view gets a new
	 * adapter attached to its new ListView.
	 */
	private MyRegisterAdapter mMyRegisterAdapter;
	
	
	/************** 懒加载 ****************/
	private boolean firstStart = true;
	/**
	 * Until onCreate runs, setUserVisibleHint returns early, and onCreateView re-applies the hint
	 * once the view exists.
	 */
	protected boolean isCreated = false; //是否被创建（在onCreate()中赋值）
	/******** 底部菜单单击账户跳转到该页面时取此值，参还 initMemoryCache()方法 *******/
	private String hosCode="";
	

	public static MyRegisterFragment newInstance() {
		return new MyRegisterFragment();
	}
	
	/** 保留Fragment实例，配置变化时不重建 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps the loaded list across configuration changes.
		setRetainInstance(true);
		// Set after setRetainInstance so that visibility hints arriving from now on can trigger
		// loading.
		isCreated = true;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the cached view forces onCreateView to inflate a fresh layout after
		// reattachment instead of reusing one bound to the old activity.
		mRootView = null;
		lvMyRegister = null;
		mMyRegisterAdapter = null;
	}
	
	/****************** 离开页面重进时布局从累加视图改为替换视图 Start ****************************/
	/**
	 * 此处实现是将此fragment放入父容器之前判断其是否有父容器，如果有则从父容器中移除
	 */
	private View mRootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        //我们只需要在这里，每当创建View时将该View对象缓存到Fragment变量中，
		//当Fragment叠加到返回Stack时，我们就不销毁/重建View对象，而只是把View对象从父控件移除，直接返回该View
		if (mRootView == null) {
		    // Inflated without a parent because the same view object is returned again on later
		    // calls, and the caller attaches it to the container.
		    mRootView = inflater.inflate(R.layout.fragment_my_register, null);
		    
		    lvMyRegister = (ListView) mRootView.findViewById(R.id.lv_my_register);

		    lvMyRegister.setOnItemClickListener(this);
		    
		    // This tip type is what showNoData(errorTip) displays when loadData receives an empty
		    // list.
		    super.initErrorTip(ErrorTips.Type.REG_INFO_NULL);
		    super.bindPullRefreshView(lvMyRegister, mRootView);
        }
		// A cached view may still be attached to its previous container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first. The hint is
		// then re-applied below so a fragment that is already visible loads now that mRootView is
		// set.
		ViewGroup parent = (ViewGroup)mRootView.getParent();  
	    if(parent!=null) {  
	    	parent.removeView(mRootView);  
	    }
	    /******************** 底部菜单单击账户跳转到该页面时取此值 Start ********************/
	    if(getActivity().getIntent().hasExtra("HOSPITAL_CODE")){
	    	// Read from the host activity's intent. An empty value means no hospital filter, both
	    	// in the request and in the cache filtering.
	    	hosCode = getActivity().getIntent().getStringExtra("HOSPITAL_CODE");
	    }
	    /******************** 底部菜单单击账户跳转到该页面时取此值 End ********************/
	    
		this.setUserVisibleHint(getUserVisibleHint());
	    return mRootView;
	}
	
    /**
     * 取缓存数据
     */
    private void initMemoryCache() {
    	
    	// The host must be a MyRegisterActivity, because its title-right hint text supplies the
    	// patient filter.
    	MyRegisterActivity activity = (MyRegisterActivity)getActivity();
		// Key 1 matches the key written by setDataToMemo after a successful request, so this
		// returns the last server response.
		ReservationReceiver reservationReceiver = (ReservationReceiver) getDataFromMemo(
				ReservationReceiver.class, 1);
		if (reservationReceiver != null) {
			mReservationArray = reservationReceiver.getBody();
		}
		
		// With no cached items, the no-data tip is hidden while the progress dialog shows and the
		// network request runs.
		if (mReservationArray == null || mReservationArray.size() == 0) {
			super.hideNoData();
			MmApplication.getInstance().showProgressDialog(getActivity());
			requestReservationAndDiagnoseData();
		
		} else {
	    	  /******************** 底部菜单单击账户跳转到该页面时取此值 Start ********************/
		    	if(!AppUtil.isEmpty(hosCode)){
	    		  // Keeps only reservations of hosCode, e.g. with hosCode "A" and items A, B, A
	    		  // the list becomes A, A.
	    		  for (Iterator<Reservation> iter = mReservationArray.iterator(); iter.hasNext();) {
	    			  Reservation item = iter.next();
	    			  if(!item.getHospitalCode().equals(hosCode))
	    				  iter.remove();
	    		  }
		    	}
    	  	 /******************** 底部菜单单击账户跳转到该页面时取此值 End ********************/
			// 填入数据
			refreshListDate(activity.getReg_title_right().getHint().toString().trim());
			// The cached data is shown first, then the pull view is put into its header-refreshing
			// state.
			mPullRefreshView.headerRefreshing();
		}
     
    }
    
    /******************* 懒加载开始  **********************/
  	@Override
  	public void setUserVisibleHint(boolean isVisibleToUser) {
  		super.setUserVisibleHint(isVisibleToUser);
  		// Hints that arrive before onCreate are ignored, and onCreateView re-applies the hint
  		// later.
  		if(!isCreated)
  			return;
  		if (isVisibleToUser) { // 相当于Fragment的onResume
  				Log.i("aaa", "on**Resume:" + this.getClass().getSimpleName());
  				MobclickAgent.onPageStart(this.getClass().getSimpleName());
  				
  				// Without a view there is nothing to fill yet, and onCreateView re-calls this
  				// method once the view exists.
  				if (mRootView != null) {
  					// Only the first visible call reads the cache or the network. Later calls just
  					// re-filter the local list, because the patient hint may have changed while
  					// the fragment was hidden.
  					if (firstStart) {
  						firstStart = false;
  						initMemoryCache();
  					} else {
  						refreshListDate(((MyRegisterActivity)getActivity()).getReg_title_right().getHint().toString().trim());
  					}
  				}

  		} else { // 相当于Fragment的onPause
  				Log.i("aaa", "on**Pause:" + this.getClass().getSimpleName());
  				MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  		}
  	}
  	
    @Override
    public void onResume() {
    	// Set before super.onResume() so the flag is already in place when the base class resumes.
    	tabFragStatistics = true;
    	super.onResume();
    }
  	/******************* 懒加载结束  ********************/

    @Override
	protected void onRefresh() {
    	// Pull-to-refresh and the header refresh both reuse the same full reload.
    	requestReservationAndDiagnoseData(); 
	}
    
    private void requestReservationAndDiagnoseData() {
    	// While loading is set, onItemClick ignores taps, so an index cannot point into a list
    	// that is about to be replaced. The adapter is still null on the first load.
    	if (mMyRegisterAdapter != null) {
    		mMyRegisterAdapter.setLoading(true);
		}
    	mHttpEvent.impDecodePosReq(
	    		new ReqParamHelper().getUserRegisterInfoReq(
	    				hosCode, 
	    				mLoginEvent.getCurrentUser().getIdNo(), 
	    				"", 
	    				7, 
	    				mLoginEvent.getCurrentUser().getSessionId(), 
	    				""),
	    				ReservationReceiver.class,
	    		new OnResponseListener()  {
    		@Override
	    		public void onResponseSuccess(Object entity, int code, String msg) {
    			
					// The response can arrive after the fragment is detached, and the UI calls
					// below need the activity.
					if (getActivity() == null) {
						return;
					}
					
	    			// Code 1 means success. The raw entity is cached under key 1 so
	    			// initMemoryCache can reuse it.
	    			if (code == 1) {
	    				
				    	setDataToMemo(ReservationReceiver.class, 1, entity);
				    	
				    	MyRegisterFragment.this.mReservationArray = ((ReservationReceiver) entity).getBody();
				    	
	                } else {	// 服务请求失败，却不是网络故障
					    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
				    }
	    			
	    			// Both branches re-render, so a failed request keeps showing the previous
	    			// mReservationArray. They also stop the refresh header and clear the loading
	    			// flag.
	    			refreshListDate(((MyRegisterActivity)getActivity()).getReg_title_right().getHint().toString().trim());
					mPullRefreshView.onHeaderRefreshFinish(); 
					if (mMyRegisterAdapter != null) {
						mMyRegisterAdapter.setLoading(false);
	    			}
	    	  }
    		@Override
	        public void onResponseFailure(HttpException e, String s) {
    			if (getActivity() == null) {
					return;
				}
				// On a network failure the existing data is re-rendered and the refresh state is
				// cleared before the error toast.
				refreshListDate(((MyRegisterActivity)getActivity()).getReg_title_right().getHint().toString().trim());
				mPullRefreshView.onHeaderRefreshFinish(); 
				if (mMyRegisterAdapter != null) {
					mMyRegisterAdapter.setLoading(false);
    			}
    			AbToastUtil.showToast(MmApplication.getInstance(),
    				com.cynerio.newlib.R.string.net_error_msg);
    		}
    		
	    });
        
    }
	
	/**
	 * 加载数据
	 * 
	 * @param reservationArray
	 */
	public void loadData(List<Reservation> reservationArray) {
		
		// Guards against the asynchronous callers that reach here after the fragment has detached.
		if (getActivity() == null) {
			return;
		}
		// A null or empty list shows the no-data tip, and the adapter still receives it, so old
		// rows are cleared.
		if (reservationArray == null || reservationArray.size() == 0) {
			super.showNoData(errorTip);
		} else {
			super.hideNoData();
		}
		if (mMyRegisterAdapter == null) {
			// The callbacks route adapter row actions back into this fragment. The adapter is
			// built once per view and reused for later data.
			mMyRegisterAdapter = new MyRegisterAdapter(
					getActivity(), this.mDbEvent, this.mLogicEvent, new MyRegisterAdapter.Callback() {
						
						@Override
						public void pay(Reservation reservation) {
							requestPay(reservation);
						}
						
						@Override
						public void cancel(Reservation reservation) {
							showCancelDialog(reservation);
						}

						@Override
						public void yztZF(final Reservation reservation) {
							new YztPayDialog(getActivity()).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										// Any exception from reading the fee or starting the
										// payment screen is caught and printed, so the click does
										// not crash the dialog.
										double fee = reservation.gitTotalFee();
										YZTZhiFuActivity.start(getContext(), mLoginEvent.getCurrentUser().getIdNo(),
												reservation.getRegisterFlow(), fee);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).show();
						}
					});
			lvMyRegister.setAdapter(mMyRegisterAdapter);
		}
		
		// When no patient filter applies, the adapter receives mReservationArray itself rather
		// than a copy.
		mMyRegisterAdapter.setReservationArray(reservationArray);
		mMyRegisterAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 取消
	 * 
	 * @param reservation
	 */
	public void showCancelDialog(final Reservation reservation) {
		
		// Confirming opens the cancel flow, and the left button does nothing.
		final Dialog_Simplest dialog_Frame = new Dialog_Simplest(getActivity(), "您确定要取消本次预约吗？",
				new IDialog_Simple_ButtonDo() {

					@Override
					public void doSthLeft() {

					}

					@Override
					public void doSthRight() {
						
						// 拿到退号方式并分别使用不同的取消预约信息弹窗
						List<HosParam> params = mDbEvent.findHosParamsByHosCode(reservation.getHospitalCode());
						
						// A hospital without stored parameters is cancelled directly, with an
						// empty card number and password.
						if(params==null || params.size()==0){
							requestRegisterCancel(reservation, "", "");
						} else {
							String type = "";
							// Takes the value of the first parameter coded "2005". If none
							// matches, type stays "" and the default branch cancels directly.
							for (int i = 0; i < params.size(); i++) {
								if(params.get(i).getParamCode().equals("2005")){
									type = params.get(i).getParamValue();
									break;
								}
							}
							
							// "2"：只填就诊卡；"1"：填就诊卡和密码；其他：直接退号
							switch (type) {
							case "2":
							{
								final DialogReservationCancel dialogReservationCancel = new DialogReservationCancel(
										getActivity());
								dialogReservationCancel.initMyDialogWithNoPassword(
										getString(R.string.simpledialog_content_card_pwd),
										new IDialog_Simple_ButtonDo() {
											@Override
											public void doSthLeft() {
											}

											@Override
											public void doSthRight() {
												// The card number is read when the user confirms, so
												// it is whatever was typed into the dialog at that
												// moment.
												requestRegisterCancel(reservation,
														dialogReservationCancel.getCardNo(), "");
											}
										});
								dialogReservationCancel.setLRButtonText("取消", "确定");
								dialogReservationCancel.show();
							}
								break;
							case "1":
							{
								final DialogReservationCancel dialogReservationCancel = new DialogReservationCancel(
										getActivity());
								dialogReservationCancel.initMyDialogWithPassword(
										"请填写就诊卡和密码：",
										new IDialog_Simple_ButtonDo() {
											@Override
											public void doSthLeft() {
											}

											@Override
											public void doSthRight() {
												requestRegisterCancel(reservation,
														dialogReservationCancel.getCardNo(),
														dialogReservationCancel.getPassword());
											}
										});
								dialogReservationCancel.setLRButtonText("取消", "确定");
								dialogReservationCancel.show();
							}
								break;
							default:
								requestRegisterCancel(reservation, "", "");
								break;
							}
						}
					}
				});
		dialog_Frame.setLRButtonText("取消", "确定");
		dialog_Frame.show();
	}
	
	private void requestRegisterCancel(final Reservation reservation,
			String cardNo, String password) {
		// The progress dialog opens before the request. A successful cancel reopens it for the
		// reload.
		MmApplication.getInstance().showProgressDialog(getActivity());
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getRegisterCancelReq(
				reservation.getHospitalCode(), 
				cardNo, 
				"", // 卡类型
				password,
				reservation.getIdNo(), 
				reservation.getRegisterFlow(), 
				reservation.getReservationFrom(),
				mLoginEvent.getCurrentUser().getSessionId()),
				NullResult.class, new OnResponseListener() {
					
					@Override
					public void onResponseSuccess(Object entity, int code,
							String msg) {
						
						// The success toast shows even if the fragment has detached, but the
						// reload runs only while it is attached.
						if (code == 1) {
							MmApplication.getInstance().showToast("退约成功", Toast.LENGTH_LONG);
							
							if (getActivity() != null) {
								MmApplication.getInstance().showProgressDialog(getActivity());
								requestReservationAndDiagnoseData();
							}
							
						} else {
							MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
						}
					}
					
					@Override
					public void onResponseFailure(HttpException e, String s) {
						if (getActivity() == null) {
							return;
						}
						AbToastUtil.showToast(MmApplication.getInstance(),
								com.cynerio.newlib.R.string.net_error_msg);
					}
				});
		
	}
	
	/**
	 * 支付
	 * 
	 * @param reservation
	 */
	private void requestPay(Reservation reservation) {

		// Wraps the reservation in a single Schedule, and an Expert holding only that schedule, so
		// the usual registration entry points can be reused for payment.
		Schedule schedule = new Schedule();
		schedule.setClinicDate(reservation.getClinicDate());
		schedule.setSeeTime(reservation.getSeeTime());
		schedule.setTotalFee(reservation.getTotalFee());
		schedule.setScheduFlow(reservation.getRegisterFlow());
		schedule.setRegisterFlag(reservation.getTypeId());
		
		Expert expert = new Expert();
		expert.setExpertName(reservation.getExpertName());
		ArrayList<Schedule> mSchedules = new ArrayList<Schedule>();
		mSchedules.add(schedule);
		expert.setSchedules(mSchedules);
		
		// An empty expert ID takes the general entry. Otherwise the expert entry is used with
		// schedule index 0, the only schedule added above.
		if(reservation.getExpertId().trim().isEmpty())
			//如果没有专家ID，表示它是预约挂号
			mLogicEvent.generalEntryToRegOrResActivity(getActivity(), schedule, ComConstant.ConfirmType.REG, 
					reservation.getHospitalCode(),reservation.getHospitalName(), reservation.getDepartmentName(), reservation.getReservationFrom(), 
					reservation.getIdNo(), reservation.getName(), reservation.getPhone(), reservation.getCardNo(), "0");	// 预约就诊卡类型传默认类型，默认为就诊卡
		else
			mLogicEvent.expertEntryToRegOrResActivity(getActivity(), expert, 0, ComConstant.ConfirmType.REG, 
				reservation.getHospitalCode(),reservation.getHospitalName(), reservation.getDepartmentName(), reservation.getReservationFrom(), 
				reservation.getIdNo(), reservation.getName(), reservation.getPhone(), reservation.getCardNo(), "0");	// 预约就诊卡类型传默认类型，默认为就诊卡
		
	}
	
	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
    	// The same full reload as onRefresh, triggered by the header pull.
    	requestReservationAndDiagnoseData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either result code reruns initMemoryCache, which reuses the cache if it has items and
		// otherwise fetches again.
		if (resultCode == 777 || resultCode == ActivityResult.RESULT_LOGIN) {
			initMemoryCache();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps during a load are ignored, so position indexes the list the adapter currently
		// shows, which may be a filtered copy.
		if (mMyRegisterAdapter!=null && !mMyRegisterAdapter.isLoading()) {
			Intent intent = new Intent(getActivity(),
					ReservationOrDiagnoseDetailNewActivity.class);
			intent.putExtra("reservation_diagnose_detail",
					mMyRegisterAdapter.getReservationArray().get(position));
			intent.putExtra("FLAG_MY_REGISTER_HISTORY", false);
			// Request code 106. onActivityResult acts only on the result codes it checks, not on
			// the request code.
			startActivityForResult(intent, 106);
		}
	}
	
	/********************** 前台筛选 **********************/
	/**
     * 按患者刷新
     * @param patientName
     */
    public void refreshListDate(String patientName) {
		// No data has been obtained yet, so loadData(null) shows the no-data tip.
		if (mReservationArray == null) {
			this.loadData(null);
			return;
		}
		
		// The "全部就诊人" label means every patient is shown. Otherwise names are matched ignoring
		// case, e.g. hint "Li" with names Li, Wang, li keeps Li and li.
		if(patientName.equalsIgnoreCase("全部就诊人")){
			this.loadData(mReservationArray);
		}else {
			List<Reservation> tempReservationArray = new ArrayList<Reservation>();
			for (Reservation reservation : mReservationArray) {
				if(patientName.equalsIgnoreCase(reservation.getName())) {
					tempReservationArray.add(reservation);
				}
			}
			// The filtered copy goes to the adapter while mReservationArray stays whole for later
			// re-filtering.
			this.loadData(tempReservationArray);
		}
	}
}
