/*
 * Keeps the route passed to setData for a BaiduMap. addToMap and zoomToSpan do nothing, and marker
 * clicks are never consumed.
 */
package com.prirator.thirdparty.com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * 驾车路线图层。百度地图是 stubs 里的替身，不画地图，这里只记下路线。
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private RouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(RouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /** 加到地图（替身地图不显示） */
    public void addToMap() {
    }

    /** 缩放到路线范围（替身地图不显示） */
    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the marker click to the map's other handling.
        return false;
    }
}
