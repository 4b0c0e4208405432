/*
 * Declares the Baidu location lifecycle: create a LocationClient, build its options and apply the
 * defaults, start locating for a given int type, stop, and receive each BDLocation along with an
 * int type.
 */
package com.prirator.mm.eventdispatch.i;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public interface ILocationEvent {

	/** 初始化LocationClient */
	public LocationClient initLocationClient();
	
	/** 百度定位配置 */
	public LocationClientOption configLocationOption();
	/** 默认参数配置 */
	public void initLocationDefaultOption(LocationClient locClient);

	/** 需要百度定位时开启定位功能 */
	public void locationFuncStart(int type);

	/** 结束百度定位时，关闭定位功能 */
	public void locationFuncStop();

	/** 接收定位结果 */
	public void receiveLocationInfo(int type, BDLocation dataLocation);

}
