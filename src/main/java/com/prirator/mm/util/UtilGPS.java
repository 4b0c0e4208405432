/*
 * Wraps one process-wide Baidu LocationClient. Its single registered listener passes each fix
 * first to one-shot listeners, which are dropped after that delivery, and then to keyed listeners
 * that keep receiving. getLocation asks for one fix, addLocationListener with start(scanSpan)
 * gives repeated fixes, and stop clears everything. After any fix with no keyed listener left, the
 * client stops itself.
 */
package com.prirator.mm.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirator.mm.MmApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 定位工具：getLocation 定位一次；addLocationListener 按 key 持续接收，start 按间隔定位，stop 停止
 */
public class UtilGPS {

    private static UtilGPS instance;

    private final LocationClient client;
    /**
     * 只接收一次的监听
     */
    private final List<BDLocationListener> onceListeners = new ArrayList<>();
    /**
     * 持续接收的监听
     */
    private final Map<String, BDLocationListener> listeners = new LinkedHashMap<>();

    public static synchronized UtilGPS get() {
        if (instance == null) {
            instance = new UtilGPS();
        }
        return instance;
    }

    private UtilGPS() {
        client = new LocationClient(MmApplication.getInstance());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Copy and clear before calling, so a listener that calls getLocation again waits
                // for the next fix instead of changing the list mid-loop.
                List<BDLocationListener> once = new ArrayList<>(onceListeners);
                onceListeners.clear();
                for (BDLocationListener l : once) {
                    l.onReceiveLocation(location);
                }
                // Iterates a copy, so a listener may call addLocationListener or stop during
                // delivery.
                for (BDLocationListener l : new ArrayList<>(listeners.values())) {
                    l.onReceiveLocation(location);
                }
                // 只有一次性的监听时，收到后即停止定位
                if (listeners.isEmpty()) {
                    client.stop();
                }
            }
        });
    }

    /**
     * 定位一次
     */
    public void getLocation(BDLocationListener listener) {
        onceListeners.add(listener);
        // If the client is already running, for example after start, the option is left alone and
        // the listener takes the next fix.
        if (!client.isStarted()) {
            client.setLocOption(option(0));
            client.start();
        }
    }

    public UtilGPS addLocationListener(String key, BDLocationListener listener) {
        // A second put under the same key replaces that listener.
        listeners.put(key, listener);
        return this;
    }

    /**
     * 按间隔持续定位（毫秒）
     */
    public void start(int scanSpan) {
        // Restarting applies the new span. With no keyed listener added, the first fix stops the
        // client again.
        client.stop();
        client.setLocOption(option(scanSpan));
        client.start();
    }

    public void stop() {
        listeners.clear();
        onceListeners.clear();
        client.stop();
    }

    private LocationClientOption option(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(scanSpan);
        return option;
    }

    /**
     * 坐标：X 纬度，Y 经度
     */
    public static HashMap getHashMap(BDLocation location) {
        // location must not be null.
        HashMap<String, Double> map = new HashMap<>();
        map.put("X", location.getLatitude());
        map.put("Y", location.getLongitude());
        return map;
    }
}
