/*
 * Declares the app's business logic operations. They save and read the selected hospital and
 * department, and keep the push, first-launch and pending user agreement flags. They also add a
 * frequently used patient, check payment support per hospital, set up the clinic calendar, route
 * from an expert or a schedule entry to the pre-registration screen or its result screen, and send
 * the user to login.
 */
package com.prirator.mm.eventdispatch.i;

import android.app.Activity;
import android.content.Context;

import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;

import java.util.HashMap;
import java.util.List;

/**
 * Each registration route has two overloads. The short expert form passes only hospital and
 * department data. The long forms add doctor id, doctor name and head image, and the expert one
 * also adds a title and gobelId. turnToLoginForResult without a request code is the short form of
 * the one with it. What the boolean returned by the login methods means is left to the
 * implementation.
 */
public interface ILogicEvent {
	/** 获取医院选择记录 */
	public HashMap<String, String> getHosSelectRecord();

	/** 设置医院选择记录 */
	public void setHosSelectRecord(String hosCode, String hosName);

	/** 检查医院选择记录 */
	public void checkLocalHosSelectRecord(String hosCode, String hosName);

	/** 设置科室选择记录 */
	public void setDepSelectRecord(String deptCode, String deptName);
	
	/**保存是否需要推送*/
	public void savePushRecord(boolean b);

	/** 检查科室选择 */
	public void checkDepSelect(Activity cxt, String hosCode, String deptCode);

	/** 添加常用就诊人 */
	public void setAddCommUsedPatient(String pName, String UserCardCode, String cellPhone,
			String userId);

	/** 确定是否尚未同意用户使用协议 */
	public boolean isUserAgreementPending();

	/** 设置是否尚未同意用户使用协议 */
	public void setUserAgreementPending(boolean pending);

	/** 是否第一次进入App */
	public boolean isFirstEntryApp();

	/** 设定第一次进入App的状态 */
	public void setFirstEntryApp(boolean isFirst);

	/** 是否需要推送 */
	public boolean isNeedPush();

	/** 是否支持支付功能 */
	public boolean isSupportPayment(String hosId);

	/** 初始化日历参数 */
	public void initCalendarParams(CalendarPickerView2 calendarView, List<ClinicDate> list,
			String startDate);

	/** 专家入口到预挂号或预挂号结果界面 */
	public void expertEntryToRegOrResActivity(Context context, final Expert expert, int viewPos,
			ComConstant.ConfirmType tp, String hosId, String hosName, String deptId, String deptName);

	/** 专家入口到预挂号或预挂号结果界面 */
	public void expertEntryToRegOrResActivity(Context context, final Expert expert, int viewPos,
			ComConstant.ConfirmType tp, String hosId, String hosName, String deptId, String deptName,
			String docId, String docName, String headImage, String expertTitle, String gobelId);

	/** 普通入口到预挂号或预挂号结果界面 */
	public void generalEntryToRegOrResActivity(Context context, final Schedule si,
			ComConstant.ConfirmType tp, String hosId, String deptId, String date);

	/** 普通入口到预挂号或预挂号结果界面 */
	public void generalEntryToRegOrResActivity(Context context, final Schedule si,
			ComConstant.ConfirmType tp, String hosId, String hosName, String deptId, String deptName,
			String docId, String docName, String headImage, String date, String time);

	/** 跳转到登录界面并等待结果 */
	public boolean turnToLoginForResult(Activity c, int requestCode);

	/** 跳转到登录界面并等待结果 @see{@link #turnToLoginForResult(Activity, int)} */
	public boolean turnToLoginForResult(Activity c);
	
	/**
	 * 跳转到登录界面
	 */
	public boolean turnToLogin(Context context);
}
