/*
 * Declares the app's outward actions: placing a phone call, opening the software ranking screen,
 * and launching Baidu Map by URI with coordinates passed as strings. It also covers building web
 * map and direct navigation URLs, and binding or unbinding Baidu cloud push. The interface holds
 * no state of its own.
 */
package com.prirator.mm.eventdispatch.i;

import android.content.Context;

public interface IIntentEvent {
	
	/**
	 * 拨打电话
	 * @param phone 所拨打的号码
	 */
	public void intentToSysCall(Context context, String phone);
	
	/**
	 * 转到软件排行界面
	 */
	public void toRank(Context context);
	
	/**
	 * 使用百度地图uri跳转功能获取自身位置并跳转
	 */
	public void turnToBdMapByUriWithSelfLoc(Context context,String themeName,String themeLat,String themeLng,String objName,String objLat,String objLng,Class clazz,int reflag);
	
	/**
	 * 使用百度地图uri跳转功能
	 */
	public void turnToBdMapByUri(Context context,String cur_city_name,String startLat,String startLon,String endAddr,Class clazz,int reflag);
	
	
	/**
	 * 创建webMap类型的map地址
	 */
	public String createMapUrl(String cityName,String addr,String x,String y);
	/**
	 * 注册绑定百度云推送
	 */
	public void bindBaiDuPush();
	
	/**
	 * 注销百度云推送
	 */
	public void unBindBaiDuPush();
	
	
	/**
	 * 创建webMap类型的直接导航url
	 */
	public String createMapUrlToDirection(String cityName,String startAddr,String startX,String startY,String endX,String endY);
}
