/*
 * Forwards each Baidu fix to an ILocationEvent together with funcType, so one listener can tell
 * which feature asked. funcType should be set before the fix arrives; if it is never set, it is 0.
 */
package com.prirator.thirdparty.com.baidu.location.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.prirator.mm.eventdispatch.i.ILocationEvent;

/**
 * 定位回调：把定位结果连同发起定位的功能类型交给 ILocationEvent。
 */
public class MyLocationListener implements BDLocationListener {

    private final ILocationEvent locationEvent;
    private int funcType;

    public MyLocationListener(ILocationEvent locationEvent) {
        this.locationEvent = locationEvent;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        locationEvent.receiveLocationInfo(funcType, location);
    }
}
