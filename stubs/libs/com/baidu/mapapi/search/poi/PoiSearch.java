/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is
 * reached; searchNearby answers, on the main thread, with the places of the app setting (SharedPreferences
 * "app_config": "poi", entries "name,address,latitude,longitude" separated by ";") whose name holds the keyword,
 * all on the first page; without the setting no place is found.
 */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(option.pageNum, option.pageNum == 0 ? places(option.keyword) : null));
                }
            }
        });
        return true;
    }

    private static List<PoiInfo> places(String keyword) {
        String setting;
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            setting = app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("poi", null);
        } catch (Exception e) {
            setting = null;
        }
        if (setting == null) {
            return null;
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (String entry : setting.split(";")) {
            String[] f = entry.split(",");
            if (f.length < 4 || keyword != null && !f[0].contains(keyword)) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = f[0];
            info.address = f[1];
            info.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            found.add(info);
        }
        return found.isEmpty() ? null : found;
    }

    public void destroy() {
        listener = null;
    }
}
