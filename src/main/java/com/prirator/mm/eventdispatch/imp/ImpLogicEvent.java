/*
 * Drives the hospital registration screens. It checks a hospital or department pick before opening
 * the next screen, and saves picks, patient data and app flags through the SharePrefereceHelper
 * singleton. It chooses a login screen from the number of stored accounts and sets up the clinic
 * date picker. The four entry methods that open RegOrReserveConfirmActivity share one gate. For
 * registration, checkDisableFlagByHosParams writes the static ComConstant.DISABLE_REG_FUN from
 * database hospital parameters, and the caller reads it right away to either show a dialog or
 * start the activity. Login state comes from the held ImpLoginEvent, and hospital parameters come
 * from ImpDbEvent.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ImpLogicEvent extends BaseEvent implements ILogicEvent{
	
	private static final String TAG = "ImpLogicEvent";

	/**
	 * Used to read string resources, so the placeholder texts compared or written here come from
	 * the same resources the screens use.
	 */
	private Application appContext;

	/**
	 * Both helpers are built once in the constructor from the same Application. ImpLoginEvent
	 * keeps its user state in static fields, so this instance sees the same login state as any
	 * other.
	 */
	private ImpDbEvent mDbEvent;
	private ImpLoginEvent mLoginEvent;
	
	//---------------------tool methods---------------------------------
	private boolean hosTxIsNull(String strng){
		// The placeholder prompt counts as no selection, the same as null or "". For example, if
		// hosName equals the home_hos_select_tx text, checkDepSelect shows the toast instead of
		// opening the department list.
		if(strng == null || strng.equals("") ||
				strng.equals(appContext.getString(R.string.home_hos_select_tx))){
			return true;
		}else{
			return false;
		}
	}
		
	//--------------------------------------------------
	public ImpLogicEvent(Application application){
		this.appContext = application;
		this.mDbEvent = new ImpDbEvent(application);
		this.mLoginEvent = new ImpLoginEvent(application);
	}
	
	@Override
	public void checkDepSelect(Activity con, String hosCode, String hosName) {
		if(hosTxIsNull(hosName)){
			AbToastUtil.showToast(con, "请先选择医院");
		}else{
			DepartmentSelectorActivity.startForResult(con, hosCode, hosName);
		}
	}

	@Override
	public HashMap<String, String> getHosSelectRecord() {
		return SharePrefereceHelper.getInstance().getHosSelectRecordSp();
	}
	
	@Override
	public void setHosSelectRecord(String hosCode, String hosName ) {
		SharePrefereceHelper.getInstance().setHosSelectRecordSp(hosCode,hosName);
	}
	
	@Override
	public void setAddCommUsedPatient(String patientId, String addCommUserName, String regActivityName, String uniqueTypeCode) {
		SharePrefereceHelper.getInstance().setAddCommUsedPatientSp(patientId, addCommUserName, regActivityName, uniqueTypeCode);
	}


	@Override
	public void setDepSelectRecord(String depCode, String depName) {
		SharePrefereceHelper.getInstance().setDepSelectRecordSp(depCode,depName);
	}
	
	/**
	 * 跳转到登录界面
	 * @param con
	 */
	@Override
	public boolean turnToLogin(Context con) {
		// Returns true only when it started a login screen, so a caller can stop its own flow. If
		// at least one account is stored, the lock verify screen opens; with none, the phone login
		// screen opens.
		if(mLoginEvent.isLogin()==false){
			Intent intent = new Intent();
			if(mLoginEvent.getCurrentUserList() > 0)
			{
				intent.setClass(con, LoginGLockVerifyActivity.class);
			}else{
				intent.setClass(con, LoginByPhoneActivity.class);
			}
			con.startActivity(intent);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean turnToLoginForResult(Activity con) {
		if(mLoginEvent.isLogin()==false){
			Intent intent = new Intent();
			if(mLoginEvent.getCurrentUserList() > 0)
			{
				intent.setClass(con, LoginGLockVerifyActivity.class);
			}else{
				intent.setClass(con, LoginByPhoneActivity.class);
			}
			// This overload always uses request code 99. The next overload lets the caller pick
			// the code to match in onActivityResult.
			con.startActivityForResult(intent,99);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean turnToLoginForResult(Activity con, int requestCode) {
		if(mLoginEvent.isLogin()==false){
			Intent intent = new Intent();
			if(mLoginEvent.getCurrentUserList() > 0)
			{
				intent.setClass(con, LoginGLockVerifyActivity.class);
			}else{
				intent.setClass(con, LoginByPhoneActivity.class);
			}
			con.startActivityForResult(intent,requestCode);
			return true;
		}
		return false;
	}

	@Override
	public void initCalendarParams(CalendarPickerView2 mView,List<ClinicDate> daysList, String currentDate) {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		
		Date dates = null;
		if(daysList != null && daysList.size() != 0){
			// The window starts at today's system date, parsed with the yyyy-MM-dd pattern, so it
			// holds a day and no time of day.
			dates = AbDateUtil.getDateByFormat(DateUtil.getSysDate2Date(), "yyyy-MM-dd");
		}else{
			dates = AbDateUtil.getDateByFormat(DateUtil.getSysDate2Date(), "yyyy-MM-dd");
		}		
		
		Calendar cal_start = Calendar.getInstance();
		cal_start.setTime(dates);
		
		Calendar cal_end = Calendar.getInstance();  
		cal_end.setTime(dates);
		// The end is the start plus 20 days. For example, a start on the 1st gives an end on the
		// 21st of the same 31-day month.
		cal_end.add(Calendar.DATE, 20);
		
		if(daysList != null && daysList.size() != 0){
			// With clinic dates, only those days can be selected. A null or empty list passes null
			// to the view as the condition.
			mView.setSelectedCellsCondition(getSelectAbleDate(daysList));
		}else{
			mView.setSelectedCellsCondition(null);
		}
		
		// A non-empty currentDate is parsed with the same pattern and preselected. An empty one
		// leaves the view with no selected date.
		if(AppUtil.isEmpty(currentDate)){
			mView.init(cal_start.getTime(), cal_end.getTime());
		}else{
			Date currentDates = AbDateUtil.getDateByFormat(currentDate, "yyyy-MM-dd");
			Calendar currentDate_ = Calendar.getInstance();
			currentDate_.setTime(currentDates);
			
			mView.init(cal_start.getTime(), cal_end.getTime())
				.withSelectedDate(currentDate_.getTime());
		}
		
	}


	/**
	 * Each ClinicDate string is parsed in list order. Duplicates are kept, and a null list gives
	 * an empty list.
	 */
	private List<Date> getSelectAbleDate(List<ClinicDate> daysList) {
		ArrayList<Date> mCustomList = new ArrayList<Date>();
		
		if(daysList != null){
			for(int i = 0; i < daysList.size(); i++){
				mCustomList.add(AbDateUtil.getDateByFormat(daysList.get(i).getClinicDate(), "yyyy-MM-dd"));
				
			}
		}
		
		return mCustomList;
	}
	
	@Override
	public void savePushRecord(boolean flag) {
		SharePrefereceHelper.getInstance().setNeedPushFunc(flag);
	}
	
	@Override
	public boolean isNeedPush() {
		boolean flag = false;
		
		flag = SharePrefereceHelper.getInstance().isNeedPushFunc();
		
		return flag;
	}
	
	/**
	 * 判断是不是首次使用应用
	 * @return
	 */
	@Override
	public boolean isFirstEntryApp(){
		// Returns false only when the IS_FIRST_1 key exists and isFirst() is true. On a fresh
		// install, with the key absent, it returns true.
		boolean flag = false;
		if(SharePrefereceHelper.getInstance().getSp().contains("IS_FIRST_1") && 
				SharePrefereceHelper.getInstance().isFirst()){
			flag = false;
		}else{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 记录是否首次打开引导页（存储取反后的值）
	 * @param flag
	 */
	@Override
	public void setFirstEntryApp(boolean flag){
		// Stores the inverse of flag because isFirstEntryApp treats a stored true as "not first".
		// Passing false here marks the first launch as done.
		boolean flag_re = false;
		flag_re = !flag;
		SharePrefereceHelper.getInstance().setFirst(flag_re);
	}
	
	/**查询用户是否已经同意过隐私政策
	 */

	@Override
	public boolean isUserAgreementPending() {
		boolean flag = false;
		
		// Reads the inverted value written by setUserAgreementPending, so it returns the last flag
		// passed in. With the key absent it returns true.
		if(SharePrefereceHelper.getInstance().getSp().contains("IS_AGREE") && 
				SharePrefereceHelper.getInstance().isAgree()){
			flag = false;
		}else{
			flag = true;
		}
		
		return flag;
	}
	
    /**用户同意服务平台协议
     */
	@Override
	public void setUserAgreementPending(boolean flag) {
		boolean flag_re = false;
		flag_re = !flag;

		SharePrefereceHelper.getInstance().setAgree(flag_re);
	}
	
	/**
	 * 弹出不支持挂号的提示框
	 * @param cotext
	 * @param iCanceled
	 * @param tip 提示内容
	 * */
	public void disableRegFun(final Context cotext, boolean iCanceled, String tip)
	{
		// The dialog is built and nothing is kept, so this call cannot close or query it later.
		new Dialog_Simpler(cotext,iCanceled,tip);
	}

	
	@Override
	public void generalEntryToRegOrResActivity(Context context,Schedule expertItem, ComConstant.ConfirmType confrimType,
			String curHospitalCode, String curHospitalName, String curDepartmentName) {
		// Only registration goes through the support check. Other confirm types go straight to the
		// confirm screen.
		if(confrimType == ComConstant.ConfirmType.REG)
		{
			checkDisableFlagByHosParams(context, curHospitalCode);
			// Reads the static flag that the line above has just written. Swapping these two lines
			// would test a value left over from an earlier hospital.
			if(ComConstant.DISABLE_REG_FUN)
			{
				disableRegFun(context,true,context.getString(com.prirator.medical.R.string.no_support_reg_msg));
				return;
			}
		}

		Intent intent = new Intent(context, RegOrReserveConfirmActivity.class);
		// The Schedule goes under GENERAL_DETAIL, while the expert overloads send EXPERT_DETAIL
		// plus a schedule index. That is how the confirm screen can tell the two entry paths
		// apart.
		intent.putExtra("GENERAL_DETAIL", expertItem);
		intent.putExtra("HOSPITAL_NAME", curHospitalName);
		intent.putExtra("HOSPITAL_CODE", curHospitalCode);
		intent.putExtra("DEPARTMENT_NAME", curDepartmentName);
		intent.putExtra("confrimType", confrimType);
		context.startActivity(intent);			
	}
	
	@Override
	public void generalEntryToRegOrResActivity(Context context,Schedule expertItem, ComConstant.ConfirmType confrimType,
			String curHospitalCode, String curHospitalName, String curDepartmentName, String reservationFrom,String patientId,String patientName,String patientPhone,String cardNo,String fromPayCheck) {
		if(confrimType == ComConstant.ConfirmType.REG)
		{
			checkDisableFlagByHosParams(context, curHospitalCode);
			if(ComConstant.DISABLE_REG_FUN)
			{
				disableRegFun(context,true,context.getString(com.prirator.medical.R.string.no_support_reg_msg));
				return;
			}
		}

		Intent intent = new Intent(context, RegOrReserveConfirmActivity.class);
		intent.putExtra("GENERAL_DETAIL", expertItem);
		intent.putExtra("HOSPITAL_NAME", curHospitalName);
		intent.putExtra("HOSPITAL_CODE", curHospitalCode);
		intent.putExtra("DEPARTMENT_NAME", curDepartmentName);
		intent.putExtra("confrimType", confrimType);
		// The patient and card extras are added only in this overload and the matching expert
		// overload.
		intent.putExtra("INTENT_PATIENT_ID", patientId);
        intent.putExtra("INTENT_PATIENT_NAME", patientName);
        intent.putExtra("INTENT_PATIENT_PHONE", patientPhone);
        intent.putExtra("INTENT_CARD_NO", cardNo);
        intent.putExtra("FROM_PAY_CHECK", fromPayCheck);
        intent.putExtra("INTENT_RESERVATION_FROM", reservationFrom);
        
		context.startActivity(intent);			
	}

	@Override
	public void expertEntryToRegOrResActivity(Context context,Expert expertItem, int expertScheduleIndex,
			ComConstant.ConfirmType confrimType, String curHospitalCode, String curHospitalName, String curDepartmentName, String reservationFrom,String patientId,String patientName,String patientPhone,String cardNo,String fromPayCheck) {
		if(confrimType == ComConstant.ConfirmType.REG)
		{
			checkDisableFlagByHosParams(context, curHospitalCode);
			if(ComConstant.DISABLE_REG_FUN)
			{
				disableRegFun(context,true,context.getString(com.prirator.medical.R.string.no_support_reg_msg));
				return;
			}
		}
		
		Intent intent = new Intent(context, RegOrReserveConfirmActivity.class);
		intent.putExtra("EXPERT_DETAIL", expertItem);
		// The index is passed through as given, with no range check against the expert's data.
		intent.putExtra("EXPERT_SCHEDULE_INDEX", expertScheduleIndex);
		intent.putExtra("HOSPITAL_NAME", curHospitalName);
		intent.putExtra("HOSPITAL_CODE", curHospitalCode);
		intent.putExtra("DEPARTMENT_NAME", curDepartmentName);
		intent.putExtra("confrimType", confrimType);
		intent.putExtra("INTENT_PATIENT_ID", patientId);
        intent.putExtra("INTENT_PATIENT_NAME", patientName);
        intent.putExtra("INTENT_PATIENT_PHONE", patientPhone);
        intent.putExtra("INTENT_CARD_NO", cardNo);
        intent.putExtra("FROM_PAY_CHECK", fromPayCheck);
        intent.putExtra("INTENT_RESERVATION_FROM", reservationFrom);
		context.startActivity(intent);
	}
	
	@Override
	public void expertEntryToRegOrResActivity(Context context, Expert expertItem, int expertScheduleIndex,
			ComConstant.ConfirmType confrimType, String curHospitalCode, String curHospitalName, String curDepartmentName,
			String reservationFrom) {
		if(confrimType == ComConstant.ConfirmType.REG)
		{
			checkDisableFlagByHosParams(context, curHospitalCode);
			if(ComConstant.DISABLE_REG_FUN)
			{
				disableRegFun(context,true,context.getString(com.prirator.medical.R.string.no_support_reg_msg));
				return;
			}
		}
		
		Intent intent = new Intent(context, RegOrReserveConfirmActivity.class);
		intent.putExtra("EXPERT_DETAIL", expertItem);
		intent.putExtra("EXPERT_SCHEDULE_INDEX", expertScheduleIndex);
		intent.putExtra("HOSPITAL_NAME", curHospitalName);
		intent.putExtra("HOSPITAL_CODE", curHospitalCode);
		intent.putExtra("DEPARTMENT_NAME", curDepartmentName);
		intent.putExtra("INTENT_RESERVATION_FROM", reservationFrom);
		intent.putExtra("confrimType", confrimType);
		
		context.startActivity(intent);
	}

	private void checkDisableFlagByHosParams(Context context, String hosCode){
		// This one hard-coded hospital code always disables registration without a database
		// lookup. isSupportPayment returns false for the same code.
		if(hosCode.equals("13102"))
		{
			ComConstant.DISABLE_REG_FUN = true;
			return;
		}
		
		List<HosParam> resutlList = mDbEvent.findHosParamsByHosCode(hosCode);
		
		String result = mDbEvent.checkRegSupportStatus(resutlList);
		
		// Registration stays enabled only when the status string is exactly "3". For example, "1"
		// or "" sets DISABLE_REG_FUN to true. The status must not be null, because equals is
		// called on it.
		ComConstant.DISABLE_REG_FUN = !result.equals("3")?true:false;
	}

	@Override
	public void checkLocalHosSelectRecord(String curHosCode, String curHosName){
		HashMap<String,String> strngMap = getHosSelectRecord();
		
		String recordHosCode = strngMap.get("HOSPITAL_CODE");
		
		// When the hospital changes, the saved department resets to NULL_DATA with the placeholder
		// text, so a department from the old hospital is not carried over. The stored
		// HOSPITAL_CODE entry must be present, since it is trimmed.
		if(!curHosCode.trim().equals(recordHosCode.trim())){
			setDepSelectRecord("NULL_DATA",appContext.getString(R.string.home_dep_select_tx));
		}
		// The hospital record is rewritten on every call, even when the code is unchanged.
		setHosSelectRecord(curHosCode, curHosName);
	}

	@Override
	public boolean isSupportPayment(String hospitalCode) {
		boolean b;
		// Applies the same test as checkDisableFlagByHosParams, but writes no static state. After
		// that check, the result here equals !DISABLE_REG_FUN for the same code.
		if(hospitalCode.equals("13102"))
		{
			b = false;
		}
		else
		{
			List<HosParam> resutlList = mDbEvent.findHosParamsByHosCode(hospitalCode);
			String result = mDbEvent.checkRegSupportStatus(resutlList);
			b = result.equals("3")?true:false;
		}
		return b;
	}

}
