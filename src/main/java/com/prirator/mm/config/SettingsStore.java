/*
 * Lazily created singleton that only forwards the current city name and the Alipay auth map to
 * SharePrefereceHelper, so it keeps no state of its own.
 */
package com.prirator.mm.config;

import java.util.Map;

/**
 * 设置读取：当前城市、支付宝认证状态（存于 SharePrefereceHelper）
 */
public class SettingsStore {

	private static SettingsStore instance;

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	public String getCityName() {
		return SharePrefereceHelper.getInstance().getCurrentCity();
	}

	public Map<String, Object> getAlipayInfo() {
		return SharePrefereceHelper.getInstance().getAlipayAuthStatus();
	}
}
