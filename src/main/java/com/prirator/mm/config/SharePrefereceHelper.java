/*
 * Wraps the app's private SharedPreferences file with typed getters and setters. It covers
 * agreement and first-run flags, the cached service config, push settings, device id, remind
 * style, current city, Alipay auth status and the last hospital, department and patient choices.
 * The single instance is bound to the MmApplication that created it and is rebuilt when a
 * different application object is returned. Setters write with apply(), so later reads see the new
 * value at once while the disk write happens in the background.
 */
package com.prirator.mm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.prirator.mm.MmApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地配置（SharedPreferences）
 */
public class SharePrefereceHelper {

	private static final String SP_NAME = "nj_config";

	private static SharePrefereceHelper instance;

	private final MmApplication app;
	private SharedPreferences sp;

	/**
	 * 按当前 Application 取得（Application 重建时随之重建）
	 */
	public static synchronized SharePrefereceHelper getInstance() {
		// The identity comparison with MmApplication.getInstance() builds a new helper when the
		// application object has been recreated, so a helper bound to an old application is not
		// reused.
		if (instance == null || instance.app != MmApplication.getInstance()) {
			instance = new SharePrefereceHelper(MmApplication.getInstance());
		}
		return instance;
	}

	private SharePrefereceHelper(MmApplication app) {
		this.app = app;
		sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Exposes the raw preferences for keys that have no typed accessor here.
	 */
	public SharedPreferences getSp() {
		return sp;
	}

	//<editor-fold desc="用户协议、首次启动">
	public boolean isAgree() {
		return sp.getBoolean("IS_AGREE", false);
	}

	public void setAgree(boolean agree) {
		sp.edit().putBoolean("IS_AGREE", agree).apply();
	}

	/**
	 * 与 ILogicEvent.isUserAgreementPending 相同：尚未同意用户协议时返回 true
	 */
	public boolean isUserAgreementPending() {
		// True unless the IS_AGREE key exists and holds true; a key that was never written and a
		// stored false both count as pending.
		return !(sp.contains("IS_AGREE") && isAgree());
	}

	public boolean isFirst() {
		// False when the key has never been written.
		return sp.getBoolean("IS_FIRST_1", false);
	}

	public void setFirst(boolean first) {
		sp.edit().putBoolean("IS_FIRST_1", first).apply();
	}
	//</editor-fold>

	//<editor-fold desc="服务配置">
	/**
	 * 启动时获取的服务配置（HSPSServiceHttp 保存），未获取时为空
	 */
	public String getHSPSServiceFromLocal() {
		// Empty string until stored; UrlConstant treats empty as missing and falls back to its
		// built-in addresses.
		return sp.getString("HSPS_SERVICE", "");
	}

	public void setHSPSServiceToLocal(String config) {
		sp.edit().putString("HSPS_SERVICE", config).apply();
	}
	//</editor-fold>

	//<editor-fold desc="推送">
	public HashMap<String, String> getBaiDuPushInfo() {
		// Returns a new map each call with both keys present, each "" when not stored.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("BAIDU_USER_ID", sp.getString("BAIDU_USER_ID", ""));
		map.put("BAIDU_CHANNEL_ID", sp.getString("BAIDU_CHANNEL_ID", ""));
		return map;
	}


	public boolean isNeedPushFunc() {
		// Defaults to true, so push stays on until it is explicitly set to false.
		return sp.getBoolean("NEED_PUSH_FUNC", true);
	}

	public void setNeedPushFunc(boolean flag) {
		sp.edit().putBoolean("NEED_PUSH_FUNC", flag).apply();
	}
	//</editor-fold>

	//<editor-fold desc="设备、截屏分享、提醒方式">
	/**
	 * 设备标识：ANDROID_ID
	 */
	public String getDeviceId() {
		// Reads the cached id first; only an empty cached value triggers the ANDROID_ID lookup,
		// and the result is stored so later calls skip it.
		String id = sp.getString("DEVICE_ID", "");
		if (id.length() == 0) {
			id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null from Settings.Secure is stored as "", so the next call sees an empty id again
			// and repeats the lookup.
			if (id == null) {
				id = "";
			}
			sp.edit().putString("DEVICE_ID", id).apply();
		}
		return id;
	}

	public boolean isScreenShare() {
		return sp.getBoolean("SCREEN_SHARE", false);
	}

	/**
	 * 用药提醒方式：0 横幅，1 提醒
	 */
	public int getRemindStyle() {
		// 0 when the style has never been set.
		return sp.getInt("REMIND_STYLE", 0);
	}

	public void setRemindStyle(int style) {
		sp.edit().putInt("REMIND_STYLE", style).apply();
	}
	//</editor-fold>

	//<editor-fold desc="城市">
	public String getCurrentCity() {
		// Falls back to a built-in name, and getCurrentCityCode to a built-in code, when no city
		// has been chosen; setCurrentCity writes both in one edit so name and code stay paired.
		return sp.getString("CURRENT_CITY_NAME", "南京");
	}

	public String getCurrentCityCode() {
		return sp.getString("CURRENT_CITY_CODE", "3201");
	}

	public void setCurrentCity(String cityCode, String cityName) {
		sp.edit().putString("CURRENT_CITY_CODE", cityCode).putString("CURRENT_CITY_NAME", cityName).apply();
	}
	//</editor-fold>

	//<editor-fold desc="支付宝认证">
	/**
	 * alipayId：认证用户的身份证号，isAuth：是否已认证
	 */
	public Map<String, Object> getAlipayAuthStatus() {
		// New map each call: alipayId defaults to "" and isAuth to false.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("alipayId", sp.getString("ALIPAY_ID", ""));
		map.put("isAuth", sp.getBoolean("ALIPAY_IS_AUTH", false));
		return map;
	}

	public void setAlipayAuthStatus(String alipayId, boolean isAuth) {
		sp.edit().putString("ALIPAY_ID", alipayId).putBoolean("ALIPAY_IS_AUTH", isAuth).apply();
	}
	//</editor-fold>

	//<editor-fold desc="选择记录">
	public HashMap<String, String> getHosSelectRecordSp() {
		// Both keys are always present in the result, "" when no hospital has been picked.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("HOSPITAL_CODE", sp.getString("HOSPITAL_CODE", ""));
		map.put("HOSPITAL_NAME", sp.getString("HOSPITAL_NAME", ""));
		return map;
	}

	public void setHosSelectRecordSp(String hosCode, String hosName) {
		sp.edit().putString("HOSPITAL_CODE", hosCode).putString("HOSPITAL_NAME", hosName).apply();
	}

	public void setDepSelectRecordSp(String depCode, String depName) {
		sp.edit().putString("DEPARTMENT_CODE", depCode).putString("DEPARTMENT_NAME", depName).apply();
	}

	public Map<String, String> getHosWebsiteRecordSp() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("HOSPITAL_WEBSITE_CODE", sp.getString("HOSPITAL_WEBSITE_CODE", ""));
		map.put("HOSPITAL_WEBSITE_NAME", sp.getString("HOSPITAL_WEBSITE_NAME", ""));
		return map;
	}

	public void setHosWebsiteRecordSp(String hosCode, String hosName) {
		sp.edit().putString("HOSPITAL_WEBSITE_CODE", hosCode).putString("HOSPITAL_WEBSITE_NAME", hosName).apply();
	}

	public void setAddCommUsedPatientSp(String patientId, String patientName, String regActivityName, String uniqueTypeCode) {
		// All four values go through one editor and one apply(), so they are stored together.
		sp.edit().putString("ADD_COMM_PATIENT_ID", patientId)
				.putString("ADD_COMM_PATIENT_NAME", patientName)
				.putString("ADD_COMM_REG_ACTIVITY", regActivityName)
				.putString("ADD_COMM_UNIQUE_TYPE", uniqueTypeCode).apply();
	}

	/**
	 * 按就诊人姓名保存未提交的病情描述
	 */
	public void setPatientInstruction(String patientName, String instruction) {
		// The patient name itself is the preference key, so patients with the same name share one
		// entry and a later call overwrites the earlier text.
		sp.edit().putString(patientName, instruction).apply();
	}
	//</editor-fold>
}
