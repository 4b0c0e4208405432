/*
 * Shows the detail of one booked or registered appointment: doctor, time, codes, patient data, tip
 * banners, and the actions allowed for its state (pay, cancel, book again). Data comes either as a
 * Parcelable Reservation in the launching Intent, or from a server query by hospital code and flow
 * number. Both paths end in initView, which reads mReservation and isHistory and sets which views
 * show. Buttons then start payment, open a cancel dialog that may ask for card details, or fetch
 * schedules for a new booking. The mReservation field holds the shown record for all these
 * handlers.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.dialog.DialogReservationCancel;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.YztPayDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.MyRegisterFragment;
import com.cynerio.yzt.activity.YZTZhiFuActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReservationOrDiagnoseDetailNewActivity extends BasicActivity  {
	TextView diagnoseCodeTitle;
	TextView diagnoseCode;
	TextView diagnoseNoTitle;
	TextView diagnoseNo;
	TextView patientName;
	TextView patientCard;
	TextView patientCardTitle;
	TextView patientId;
	TextView patientPhone;
	TextView diagnoseTotal;
	TextView reservationTips;
	TextView timeLeft;
	ImageView docImg;
	TextView docName;
	TextView docStatus;
	TextView docDep;
	TextView docHos;
	TextView diagnoseTime;
	TextView diagnoseType;
	TextView promptTitle;
	TextView promptContent;
	TextView diagnoseState;
	Button btnPay;
	Button yztPay;
	ScrollView containerSc;
	TextView takeNoTime;
	TextView takeNoTimeTitle;
	RelativeLayout payRl;
	//分割线
	View dividerLine;
	/**
	 * True for a finished reservation. It is read from the Intent extra
	 * "FLAG_MY_REGISTER_HISTORY", or from the fetched record. It switches initView to the
	 * read-only layout with the "book again" action.
	 */
	private Boolean isHistory = false;
	/**
	 * The reservation every handler reads. initView replaces a null value with an empty
	 * Reservation, so later clicks never see null here.
	 */
	private Reservation mReservation;
	private BitmapUtils mBitmapUtils;
	private DocScheduleDialog mDocScheduleDialog;
	/**
	 * hosCode and flow are only set, from the Intent, when no Parcelable reservation was passed.
	 * requestReservationAndDiagnoseData sends both in its query.
	 */
	private String hosCode = "";
	private String flow = "";
	/**
	 * Set in initEvent. It is used for payment-mode lookups and cached hospital parameters, so
	 * those calls need initEvent to have run first.
	 */
	private IDbEvent mDbEvent;
	/**
	 * For a reservation at this hospital code, the fetch-time row shows a fixed notice text
	 * instead of the formatted fetch time.
	 */
	String SKIN_HOSCODE = "466005997";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		mBitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.bg_doctor_default);
		initTitle();
		// Hidden until initView runs, so the empty layout never shows while the network query is
		// pending.
		containerSc.setVisibility(View.INVISIBLE);
		// Choose the data source. Without the Parcelable extra, the record is fetched
		// asynchronously and initView runs from the callback; with it, initView runs at once.
		if(!getIntent().hasExtra("reservation_diagnose_detail")){
			//没有传入预约详情时，按医院编码和流水号查询
			hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
			flow = getIntent().getStringExtra("flow");
			requestReservationAndDiagnoseData();
		}else {
			mReservation = getIntent().getParcelableExtra("reservation_diagnose_detail");
			isHistory = getIntent().getBooleanExtra("FLAG_MY_REGISTER_HISTORY",false);
			initView();
		}
    }


	/**
	 * Queries the user's registrations for hosCode and flow, keeping only the first record and its
	 * history flag. initView runs on success, on a non-1 code and on network failure. With no
	 * record, the screen fills from an empty Reservation.
	 */
	private void requestReservationAndDiagnoseData() {
		MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterInfoReq(hosCode, mLoginEvent.getCurrentUser().getIdNo(), "", 0, mLoginEvent.getCurrentUser().getSessionId(), flow, "", "1", "10"), ReservationReceiver.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object data, int code, String msg) {
				// Only code 1 is success. Any other code shows the server message and keeps
				// mReservation as it was.
				if (code == 1) {
					List<Reservation> reservations = ((ReservationReceiver) data).getBody();
					if (reservations != null && reservations.size() != 0) {
						mReservation = reservations.get(0);
						if(mReservation!=null){
							isHistory =mReservation.getIsHistory();
						}
					}
				} else {
					MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
				}
				initView();
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				initView();
				AbToastUtil.showToast(ReservationOrDiagnoseDetailNewActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});

	}

	/**
	 * Sets the title and restyles the right-hand title text. It stays invisible until initView
	 * finds a history record and turns it into the "book again" action.
	 */
	private void initTitle() {
		super.initViewHasRightText();
		tv_title_name.setText("预约挂号详情");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		reg_title_right.setLayoutParams(layoutParams);
		reg_title_right.setTextSize(16);
		reg_title_right.setPadding(0, 0, 10, 0);
		reg_title_right.setVisibility(View.INVISIBLE);
	}

	private void initView() {
		containerSc.setVisibility(View.VISIBLE);
		if (null == mReservation) mReservation = new Reservation();
		// The fetch-time row and its title show only when a formatted fetch time exists. Otherwise
		// both keep their layout state.
		if(!TextUtils.isEmpty(mReservation.getFetchTimeFormat())){
			takeNoTime.setText(mReservation.getFetchTimeFormat());
			if(SKIN_HOSCODE.equals(mReservation.getHospitalCode())){
				takeNoTime.setText("以短信提示为准");
			}
			takeNoTimeTitle.setVisibility(View.VISIBLE);
		}
		// Three layouts are possible. A history record shows only a status label. Type "1" shows a
		// tip banner and visit number. Any other type shows the verify code plus pay or cancel
		// controls.
		if(isHistory){
			reg_title_right.setText("再次预约");
			reg_title_right.setVisibility(View.VISIBLE);
			timeLeft.setVisibility(View.GONE);
			btnPay.setVisibility(View.GONE);
	        diagnoseState.setVisibility(View.VISIBLE);
			// Status "0" shows the defaulted label, "1" the cancelled label, "2" the attended
			// label; any other value hides the label.
			if(mReservation.getStatus().equals("0")){
				diagnoseState.setText("已违约");
			}else if(mReservation.getStatus().equals("1")){
				diagnoseState.setText("已取消");
			}else if(mReservation.getStatus().equals("2")){
				diagnoseState.setText("已就诊");
			}else{
				diagnoseState.setVisibility(View.GONE);
			}
			payRl.setVisibility(View.VISIBLE);
		}
		// 根据tips的第一个content显示提示
		else if(mReservation.getTypeId().equals("1")){
			String content = "";
			boolean isUabnormal = false;
			// Reads the first content of the first tip. Any missing list or element is caught,
			// leaving content empty and isUabnormal false, so the banner still shows with empty
			// text.
			try {
				content = mReservation.getTips().get(0).getContents().get(0).getContent();
				isUabnormal = "12".equals(mReservation.getTips().get(0).getTipType());
			}catch (Exception e){
				Log.e("zhanglei", "tips error");
			}
			timeLeft.setVisibility(View.VISIBLE);
			// Tip type "12" gets red background styling with plain text. Other tips are rendered
			// as HTML on a yellow background.
			if(isUabnormal&&!isHistory){
				timeLeft.setText(content);
				timeLeft.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
				timeLeft.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.red));
			}else{
				timeLeft.setText(Html.fromHtml(content));
				timeLeft.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.tips_color_yellow));
			}
			payRl.setVisibility(View.GONE);
			diagnoseCodeTitle.setText("就诊号");
			diagnoseCode.setText(mReservation.getRegisterNo());
		} else{
			diagnoseCodeTitle.setText("预约验证码");
			diagnoseCode.setText(mReservation.getVerifyCode());
			payRl.setVisibility(View.VISIBLE);
			//判断是否是当天
			boolean isSameDay = DateUtil.getBetweenTime(DateUtil.getDateToDay(), mReservation.getClinicDate()).equals("0");
			String content = "";
			boolean isUabnormal = false;
			try {
				content = mReservation.getTips().get(0).getContents().get(0).getContent();
				isUabnormal = "12".equals(mReservation.getTips().get(0).getTipType());
			}catch (Exception e){
				Log.e("zhanglei", "tips error");
			}
			// Unlike the type "1" branch, this branch sets timeLeft visible only in the same-day
			// and default cases. The red case keeps whatever visibility the layout has.
			if( isUabnormal&&!isHistory){
				timeLeft.setText(content);
				timeLeft.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.white));
				timeLeft.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.red));
			}else if(isSameDay){
				timeLeft.setVisibility(View.VISIBLE);
				timeLeft.setText(Html.fromHtml(content));
				timeLeft.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.tips_color_yellow));
			}else {
				timeLeft.setVisibility(View.VISIBLE);
				timeLeft.setText(Html.fromHtml(content));
				timeLeft.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.white));
				dividerLine.setVisibility(View.VISIBLE);
			}



			// A payment need of "1" shows either an unsupported-payment notice or the payment
			// button. Any other value means already paid, which allows a cancel button or an
			// outdated notice on other days.
			boolean supprtPay = mLogicEvent.isSupportPayment(mReservation.getHospitalCode());
			if (mReservation.getNeedPayStatus().equals("1")) {
				if(!supprtPay){
					reservationTips.setVisibility(View.VISIBLE);
					reservationTips.setText(getResources().getString(R.string.payment_unsupported));
					reservationTips.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
					btnPay.setVisibility(View.GONE);
				}else{
					// With a fetch time, the pay deadline reminder shows it. Without one, the tips
					// line is hidden.
					if(!AppUtil.isEmpty(mReservation.getFetchTimeFormat())){// 可以支付且有取号日期，显示限制提示
						showPayLimitedReminder(mReservation.getFetchTimeFormat());
					}else {
						reservationTips.setVisibility(View.GONE);
					}
					btnPay.setVisibility(View.GONE);
					yztPay.setVisibility(View.VISIBLE);
					yztPay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Hospitals whose cached data supports YZT get the YZT dialog. Others
							// go through requestPay to the normal registration confirmation flow.
							if (mDbEvent.supportYZT(mReservation.getHospitalCode())) {
								yztPay(v);
							} else {
								requestPay(mReservation);
							}
						}
					});

				}
			} else {
				// 如果是当天，不显示支付按钮
				if(isSameDay) {
					payRl.setVisibility(View.GONE);
				}else {
					// Cancel flag "1" turns btnPay into an unregister button that opens
					// showCancelDialog. Otherwise an outdated notice in red replaces it.
					if(mReservation.getCancelFlag().equals("1")){
						btnPay.setVisibility(View.VISIBLE);
						btnPay.setBackgroundResource(R.drawable.selec_theme1_pressed);
						int currentColor = getResources().getColor(com.cynerio.newlib.R.color.theme_text_black);
						btnPay.setTextColor(currentColor);
						String payState = getResources().getString(R.string.my_register_btn_unregister);
						btnPay.setText(payState);
						btnPay.setClickable(true);
						reservationTips.setVisibility(View.GONE);

						btnPay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								showCancelDialog(mReservation);
							}
						});
					}else{
						btnPay.setVisibility(View.GONE);
						reservationTips.setVisibility(View.VISIBLE);
						String payState = getResources().getString(R.string.unregister_outdate);
						int currentColor = getResources().getColor(com.cynerio.newlib.R.color.red);
						reservationTips.setTextColor(currentColor);
						reservationTips.setText(payState);
					}
					// getPayMode returns an array. If it contains "04", the YZT button is shown,
					// with a listener that ignores repeated quick clicks.
					if(Arrays.asList(mDbEvent.getPayMode(mReservation.getHospitalCode())).contains("04")) {
						yztPay.setVisibility(View.VISIBLE);
						yztPay.setOnClickListener(new NoDoubleOnClickListener() {
							@Override
							public void onMyClick(View v) {
								yztPay(v);
							}
						});
					}
				}
			}
		}
		mBitmapUtils.display(docImg, mReservation.getImgUrl());
		docName.setText(mReservation.getExpertName());
		docDep.setText(mReservation.getDepartmentName());
		docStatus.setText(mReservation.getExpertTitle());
		docHos.setText(mReservation.getHospitalName());
		diagnoseTime.setText(DateUtil.getMyDateFormatByDateString(mReservation.getClinicDate(), mReservation.getSeeTime()));
		// An empty expert ID marks a general clinic. Both the type label and the doctor name then
		// read as general clinic, overriding the name set above.
		if(!mReservation.getExpertId().equals("")){
			diagnoseType.setText("专家号");
			docName.setText(mReservation.getExpertName());
		}else{
			diagnoseType.setText("普通门诊");
			docName.setText("普通门诊");
		}

		// Type "1" shows the visit number, order number and card number. Other types show the
		// verify code and hide the order and card rows.
		if(mReservation.getTypeId().equals("1")){
			diagnoseCodeTitle.setText("就诊号");
			diagnoseCode.setText(mReservation.getRegisterNo());
			diagnoseNoTitle.setVisibility(View.VISIBLE);
			diagnoseNo.setVisibility(View.VISIBLE);
			diagnoseNo.setText(mReservation.getOrderNo());
		} else{

			diagnoseCodeTitle.setText("预约验证码");
			diagnoseCode.setText(mReservation.getVerifyCode());
			diagnoseNoTitle.setVisibility(View.GONE);
			diagnoseNo.setVisibility(View.GONE);
		}

		diagnoseTotal.setText(mReservation.getTotalFee()+"元");
		patientName.setText(mReservation.getName());
		if(mReservation.getTypeId().equals("1")){
			patientCard.setVisibility(View.VISIBLE);
			patientCardTitle.setVisibility(View.VISIBLE);
			patientCard.setText(mReservation.getCardNo());
		}else{
			patientCardTitle.setVisibility(View.GONE);
			patientCard.setVisibility(View.GONE);
		}
		patientId.setText(CheckUtil.checkPersonalInfo(mReservation.getIdNo(), true));
		// The second argument is true only when the reservation's ID number differs from the
		// logged-in user's. The phone is then treated differently from the user's own.
		patientPhone.setText(CheckUtil.checkPersonalInfo(mReservation.getPhone(), !mLoginEvent.getCurrentUser().getIdNo().equals(mReservation.getIdNo())));
		// History records hide the visit reminder. Other records show tipRemin, given the theme
		// text color.
		if(isHistory){//isHistory的时候不显示就诊提醒
			promptContent.setVisibility(View.GONE);
			promptTitle.setVisibility(View.GONE);
		}else {
			promptContent.setText(mReservation.tipRemin(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme)));
			promptContent.setVisibility(View.VISIBLE);
			promptTitle.setVisibility(View.VISIBLE);
		}
	}


    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    /**
     * Asks for confirmation, then reads the cached parameter with code "2005" for the
     * reservation's hospital to choose how cancellation is sent. For example, value "1" opens a
     * card-and-password dialog whose input goes to requestRegisterCancel. Value "2" asks for the
     * card only. Anything else, including no such parameter, cancels with empty card and password.
     */
    public void showCancelDialog(final Reservation reservation) {
		Dialog_Simplest dialog = new Dialog_Simplest(this, "您确定要取消本次预约吗？", new IDialog_Simple_ButtonDo() {
			@Override
			public void doSthRight() {
				List<HosParam> cachedParams = mDbEvent.findHosParamsByHosCode(reservation.getHospitalCode());
				// If no parameters are cached for the hospital, it cancels at once, as the default
				// branch below does.
				if(cachedParams==null||cachedParams.size()<=0){
					requestRegisterCancel(reservation,"","");
					return;
				}
				String cancelParams="";
				// Only the first parameter with code "2005" counts. If none matches, cancelParams
				// stays "" and the default branch runs.
				for(int i = 0; i<cachedParams.size(); i++){
					if(cachedParams.get(i).getParamCode().equals("2005")){
						cancelParams = cachedParams.get(i).getParamValue();
						break;
					}
				}
				switch (cancelParams){
					case "2":{//需要输入就诊卡
						DialogReservationCancel dialog2 = new DialogReservationCancel(ReservationOrDiagnoseDetailNewActivity.this);
						dialog2.initMyDialogWithNoPassword(getString(R.string.simpledialog_content_card_pwd), new IDialog_Simple_ButtonDo() {
							@Override
							public void doSthLeft() {

							}

							@Override
							public void doSthRight() {
								requestRegisterCancel(reservation, dialog2.getCardNo(), "");
							}
						});
						dialog2.setLRButtonText("取消", "确定");
						dialog2.show();
						break;
					}
					case "1":{//需要输入就诊卡和密码
						DialogReservationCancel dialog2 = new DialogReservationCancel(ReservationOrDiagnoseDetailNewActivity.this);
						dialog2.initMyDialogWithPassword("请填写就诊卡和密码：", new IDialog_Simple_ButtonDo() {
							@Override
							public void doSthLeft() {

							}

							@Override
							public void doSthRight() {
								requestRegisterCancel(reservation, dialog2.getCardNo(), dialog2.getPassword());
							}
						});
						dialog2.setLRButtonText("取消", "确定");
						dialog2.show();
						break;
					}
					default:{//不需要输入任何值
						requestRegisterCancel(reservation,"","");
						break;
					}
				}
			}

			@Override
			public void doSthLeft() {

			}
		});
		dialog.setLRButtonText("取消", "确定");
		dialog.show();

	}

	/**
	 * Sends the cancel request with the given card number and password, which are empty when the
	 * hospital needs none. On code 1 it marks the register list for refresh, sets result 777 for
	 * the caller and closes the screen. Other codes and network failures only show a toast and
	 * keep the screen open.
	 */
	private void requestRegisterCancel(final Reservation reservation, String cardNo, String password) {
		MmApplication.getInstance().showProgressDialog(ReservationOrDiagnoseDetailNewActivity.this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getRegisterCancelReq(reservation.getHospitalCode(), cardNo, "", password, reservation.getIdNo(), reservation.getRegisterFlow(), reservation.getReservationFrom(), mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object data, int code, String msg) {
				if (code == 1) {
					MyRegisterFragment.isDataChanged = true;//如果退号成功，需要刷新
					MmApplication.getInstance().showToast("退约成功", Toast.LENGTH_LONG);
					setResult(777);
					finish();
				} else {
					MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Shows the YZT payment dialog. Its button starts the YZT payment screen with the current
	 * user's ID number, the register flow and the total fee. Any exception while reading the fee
	 * or starting the screen is only printed, so the tap then does nothing visible.
	 */
	private void yztPay(final View v) {
		YztPayDialog payDialog = new YztPayDialog(v.getContext());
		payDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View inView) {
				try {
					double totalFee = mReservation.gitTotalFee();
					YZTZhiFuActivity.start(v.getContext(), mLoginEvent.getCurrentUser().getIdNo(), mReservation.getRegisterFlow(), totalFee);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).show();
	}

	/**
	 * Wraps the reservation into one Schedule, and for experts into an Expert holding only that
	 * schedule. It then hands off to the registration confirmation flow. The expert path passes
	 * index 0, which is that single schedule. The trailing "0" and the patient fields match what
	 * onClick passes as extras for the special hospital.
	 */
	private void requestPay(Reservation reservation){
		Schedule schedule = new Schedule();
		schedule.setClinicDate(reservation.getClinicDate());
		schedule.setSeeTime(reservation.getSeeTime());
		schedule.setTotalFee(reservation.getTotalFee());
		schedule.setScheduFlow(reservation.getRegisterFlow());
		schedule.setRegisterFlag(reservation.getTypeId());
		Expert expert = new Expert();
		expert.setExpertName(reservation.getExpertName());
		List<Schedule>scheduleList = new ArrayList<>();
		scheduleList.add(schedule);
		expert.setSchedules(scheduleList);
		if (reservation.getExpertId().trim().isEmpty()){//普通门诊
			mLogicEvent.generalEntryToRegOrResActivity(this, schedule, ComConstant.ConfirmType.REG,
											reservation.getHospitalCode(), reservation.getHospitalName(), reservation.getDepartmentName(),
											reservation.getReservationFrom(), reservation.getIdNo(), reservation.getName(), reservation.getPhone(),
											reservation.getCardNo(),"0");
			}else {
			mLogicEvent.expertEntryToRegOrResActivity(this, expert, 0, ComConstant.ConfirmType.REG,
											reservation.getHospitalCode(), reservation.getHospitalName(), reservation.getDepartmentName(),
											reservation.getReservationFrom(), reservation.getIdNo(), reservation.getName(), reservation.getPhone(),
											reservation.getCardNo(),"0");
		}

	}

	//显示支付截止时间提醒
	private void showPayLimitedReminder(String payLimtiDate){
			// The reminder text comes from a format string resource, with the fetch time as its
			// one argument.
			reservationTips.setVisibility(View.VISIBLE);
			int currentColor = getResources().getColor(com.cynerio.newlib.R.color.red);
			reservationTips.setTextColor(currentColor);
			String showReminder = String.format(getResources().getString(R.string.payment_datetime_reminder), payLimtiDate);
			reservationTips.setText(showReminder);
	}

    /**
     * Dispatches by view id. The back image closes the screen, the right title text fetches
     * schedules for a new booking and logs an analytics event, and btn_pay starts payment.
     */
    public void onClick(View v) {
        switch(v.getId()){
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				initHttpReq(mReservation);
				MobclickAgent.onEvent(this, "minereg_digdetail_reseragain_um_eid");
				break;
            case R.id.btn_pay:{
				// Builds the same single-schedule Expert as requestPay. Hospital "13107" goes
				// straight to RegOrReserveConfirmActivity with explicit extras. Other hospitals
				// use the general or expert entry with fewer patient fields.
				Schedule schedule = new Schedule();
				schedule.setClinicDate(mReservation.getClinicDate());
				schedule.setSeeTime(mReservation.getSeeTime());
				schedule.setTotalFee(mReservation.getTotalFee());
				schedule.setScheduFlow(mReservation.getRegisterFlow());
				schedule.setRegisterFlag(mReservation.getTypeId());
				Expert expert = new Expert();
				expert.setExpertName(mReservation.getExpertName());
				List<Schedule>scheduleList = new ArrayList<>();
				scheduleList.add(schedule);
				expert.setSchedules(scheduleList);
				if(mReservation.getHospitalCode().trim().equals("13107")){
					Intent intent = new Intent(ReservationOrDiagnoseDetailNewActivity.this, RegOrReserveConfirmActivity.class);
					intent.putExtra("EXPERT_DETAIL", expert);
					// Index 0 is the only schedule placed in the Expert above.
					intent.putExtra("EXPERT_SCHEDULE_INDEX", 0);
					intent.putExtra("HOSPITAL_NAME", mReservation.getHospitalName());
					intent.putExtra("HOSPITAL_CODE", mReservation.getHospitalCode());
					intent.putExtra("DEPARTMENT_NAME", mReservation.getDepartmentName());
					intent.putExtra("confrimType", ComConstant.ConfirmType.REG);
					intent.putExtra("INTENT_PATIENT_ID",mReservation.getIdNo());
					intent.putExtra("INTENT_PATIENT_NAME", mReservation.getName());
					intent.putExtra("INTENT_CARD_NO", mReservation.getCardNo());
					intent.putExtra("FROM_PAY_CHECK", "0");
					intent.putExtra("INTENT_RESERVATION_FROM",mReservation.getReservationFrom());
					startActivity(intent);
				}else {
					if (mReservation.getExpertId().trim().isEmpty()){//普通门诊
						mLogicEvent.generalEntryToRegOrResActivity(this, schedule, ComConstant.ConfirmType.REG,
								mReservation.getHospitalCode(), mReservation.getHospitalName(), mReservation.getDepartmentName());
					}else {
										mLogicEvent.expertEntryToRegOrResActivity(this, expert, 0, ComConstant.ConfirmType.REG,
												mReservation.getHospitalCode(), mReservation.getHospitalName(), mReservation.getDepartmentName(), mReservation.getReservationFrom());
					}
				}

				break;
			}
		}
    }

	/**
	 * Searches schedules for the reservation's hospital, department and expert to book again. With
	 * no expert ID, a new Expert carries the department schedules. Otherwise the first returned
	 * expert is used, and an empty expert list shows a no-schedule dialog and stops. The chosen
	 * Expert is then shown in a DocScheduleDialog bound to the reservation's hospital and
	 * department.
	 */
	private void initHttpReq(final Reservation reservation) {
		MmApplication.getInstance().showProgressDialog(ReservationOrDiagnoseDetailNewActivity.this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue(reservation.getHospitalCode(), reservation.getDepartmentId(), reservation.getExpertId(),"123",
				mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()), DepsScheduleInfo.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object data, int code, String msg) {
				if (code == 1) {
					DepsScheduleInfo depsScheduleInfo = (DepsScheduleInfo) data;
					//专家数据
					Expert expert = new Expert();
					List<Expert> expertList = depsScheduleInfo.getExpertBody();
					if (AppUtil.isEmpty(reservation.getExpertId())) {
						expert.setSchedules(depsScheduleInfo.getSchedules());
					} else {
						if (expertList != null && expertList.size() > 0) {
							expert = expertList.get(0);
						} else {
							// Returns before the schedule dialog is built, so no booking dialog
							// opens for an expert without schedules.
							new Dialog_Simpler(ReservationOrDiagnoseDetailNewActivity.this, true, "该医生暂无排班");
							return;
						}
					}


					mDocScheduleDialog = new DocScheduleDialog(ReservationOrDiagnoseDetailNewActivity.this,mLogicEvent, reservation.getHospitalCode(), reservation.getHospitalName(), reservation.getDepartmentName(), reservation.getDepartmentId());
					mDocScheduleDialog.setExpert(expert, "");
					mDocScheduleDialog.show();

				} else {
					AbToastUtil.showToast(MmApplication.getInstance(), msg);
				}
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				AbToastUtil.showToast(MmApplication.getInstance(), MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reservation_detail;
	}
}
