/*
 * Forwards the city name of every location fix to HospitalFragment.requestCity without checking it
 * first.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 医院标签点城市后的定位结果：按定位到的城市名向服务器查询该城市
 */
public class CityLocationListener implements BDLocationListener {

    private final HospitalFragment fragment;

    public CityLocationListener(HospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        fragment.requestCity(location.getCity());
    }
}
