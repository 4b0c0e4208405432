/*
 * Drives the application-wide LocationClient held by NjApplication and returns each fix through
 * BaseEvent.sendMessage, tagged with a function type. locationFuncStart registers one
 * MyLocationListener on first use, records the function type on it, and starts or restarts the
 * client. The listener hands results back through receiveLocationInfo. appContext must be an
 * NjApplication for the casts in the start and stop methods to succeed.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Application;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirator.mm.NjApplication;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.ILocationEvent;
import com.prirator.thirdparty.com.baidu.location.service.MyLocationListener;

public class ImpLocationEvent extends BaseEvent implements ILocationEvent {
	private Application appContext;

	private MyLocationListener mMyLocationListener;

	/**
	 * Function-type values that callers pass to locationFuncStart and that come back with each fix
	 * to mark its purpose.
	 */
	public static final int RECEIVE_LOC_INFO_INTENT = 0x09;
	public static final int RECEIVE_LOC_INFO_DETAIL = 0x0a;
	public static final int RECEIVE_LOC_INFO_HTMLLOAD = 0x0b;
	public static final int RECEIVE_LOC_INFO_HOSSELECT = 0x0c;


	public ImpLocationEvent(Application appContext) {
		this.appContext = appContext;
	}

	@Override
	public LocationClient initLocationClient() {
		return new LocationClient(appContext);
	}

	@Override
	public void initLocationDefaultOption(LocationClient locationClient) {
		locationClient.setLocOption(configLocationOption());
	}

	@Override
	public LocationClientOption configLocationOption() {
		// Returns a fresh option object on each call. initLocationDefaultOption applies it to the
		// client it is given, and it needs no state from this class.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(0);
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setIgnoreKillProcess(true);
		return option;
	}

	@Override
	public void locationFuncStart(int funcType) {
		// The listener is created and registered once, so repeated starts do not register
		// duplicates. Later calls only change its funcType, which applies to whatever fix arrives
		// next.
		if (mMyLocationListener == null) {
			mMyLocationListener = new MyLocationListener(this);
			((NjApplication) appContext).mLocationClient.registerLocationListener(mMyLocationListener);
		}
		mMyLocationListener.setFuncType(funcType);
		// An already running client is stopped and started again so that each call requests a new
		// fix.
		if (((NjApplication) appContext).mLocationClient.isStarted() == false) {
			Log.d("aaa", "mLocationClient.start()");
			((NjApplication) appContext).mLocationClient.start();
		} else {
			((NjApplication) appContext).mLocationClient.stop();
			((NjApplication) appContext).mLocationClient.start();
		}
	}

	@Override
	public void locationFuncStop() {
		// Stops only a started client, so calling this twice is harmless.
		if (((NjApplication) appContext).mLocationClient.isStarted()) {
			Log.d("aaa", "mLocationClient.stop()");
			((NjApplication) appContext).mLocationClient.stop();
		}
	}

	@Override
	public void receiveLocationInfo(int locFuncType, BDLocation bdLocation) {
		// The function type and the fix are forwarded unchanged to sendMessage.
		sendMessage(locFuncType, bdLocation);
	}
}
