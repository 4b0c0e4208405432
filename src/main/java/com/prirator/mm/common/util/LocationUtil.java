/*
 * Runs one-shot location requests through one shared Baidu LocationClient. Each startLocation call
 * replaces the waiting listener and restarts the client. The first fix stops the client and goes
 * only to the listener set last, so earlier listeners get no callback.
 */
package com.prirator.mm.common.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynerio.newlib.env.AppEnv;

/**
 * 单次定位（百度定位 SDK，stubs 里的替身按应用设置给出位置）：结果交给最近一次传入的监听，收到后停止。
 */
public class LocationUtil {

    /**
     * Created lazily, guarded by the synchronized getInstance.
     */
    private static LocationUtil instance;
    private LocationClient client;
    /**
     * The listener waiting for the next fix. It is cleared once a fix is delivered, so each
     * listener is called at most once.
     */
    private BDLocationListener pending;

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void startLocation(BDLocationListener listener) {
        pending = listener;
        // The client and its internal listener are built once, on first use, and then reused. The
        // option also asks for an address with each fix.
        if (client == null) {
            client = new LocationClient(AppEnv.getAppCtx());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            client.setLocOption(option);
            client.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Reading and clearing the field before calling out matters when the callback
                    // itself calls startLocation: the new pending listener it sets is not cleared.
                    BDLocationListener l = pending;
                    pending = null;
                    client.stop();
                    if (l != null) {
                        l.onReceiveLocation(location);
                    }
                }
            });
        }
        // Stopping a running client before start restarts the request for the new listener.
        if (client.isStarted()) {
            client.stop();
        }
        client.start();
    }
}
