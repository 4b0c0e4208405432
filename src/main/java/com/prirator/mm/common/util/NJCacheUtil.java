/*
 * Shared, lazily created holder that reads a push info map from SharePrefereceHelper once, at
 * construction. getBaiDuPushParams returns the map's user ID and channel ID as a two-element
 * array. The class also holds auth and push app constants.
 */
package com.prirator.mm.common.util;

import android.util.Log;

import com.prirator.mm.config.SharePrefereceHelper;

import java.util.HashMap;

public class NJCacheUtil {

	private static NJCacheUtil cacheUtils;
	
	public static final String ALI_AUTH_APP_ID = "YOUR_ALI_AUTH_APP_ID";

	public static final String ALI_AUTH_CHANNEL_ID = "02";
	
	public static final String BAIDUPUSH_APPID = "YOUR_BAIDUPUSH_APPID";
	
	private HashMap<String, String> baiDuInfoMap;
	
	private String baiduUId = "";
	
	private String baiduCId = "";
	
	public static NJCacheUtil getInstance(){
		if (cacheUtils == null) {
			cacheUtils = new NJCacheUtil();
		}
		return cacheUtils;
	}
	
	public NJCacheUtil(){
		// The map is read only here, so later preference changes are not seen by this instance.
		baiDuInfoMap = SharePrefereceHelper.getInstance().getBaiDuPushInfo();
	}

	/**
	 * 取出百度推送的字典
	 */
	public String[] getBaiDuPushParams(){
		// If a key is missing from the map, its entry becomes null instead of the empty default.
		String [] strArray = {"",""};
		baiduUId = baiDuInfoMap.get("BAIDU_USER_ID");	
		baiduCId = baiDuInfoMap.get("BAIDU_CHANNEL_ID");	
		Log.d("baidupush", "NJCacheUtils_getBaiDuPushParams uid:" + baiduUId + ";cid:" + baiduCId);
		strArray[0] = baiduUId;
		strArray[1] = baiduCId;
		return strArray;
	}
	
}
