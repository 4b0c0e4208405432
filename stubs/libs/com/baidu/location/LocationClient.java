/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): no positioning is
 * done. start() reports the location of the app setting (SharedPreferences "app_config": "latitude",
 * "longitude", "city", "city_code"; defaults: the centre of Nanjing) to the registered listeners on the
 * main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String DEFAULT_LATITUDE = "32.0584";
    private static final String DEFAULT_LONGITUDE = "118.7965";
    private static final String DEFAULT_CITY = "南京市";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = settingLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // Any positive span repeats the report here, while the Baidu SDK counts a span under
            // 1000 ms as a request for one fix only.
            if (option.getScanSpan() > 0) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation settingLocation() {
        SharedPreferences sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(sp.getString("latitude", DEFAULT_LATITUDE)));
        location.setLongitude(Double.parseDouble(sp.getString("longitude", DEFAULT_LONGITUDE)));
        location.setCity(sp.getString("city", DEFAULT_CITY));
        location.setCityCode(sp.getString("city_code", null));
        return location;
    }
}
