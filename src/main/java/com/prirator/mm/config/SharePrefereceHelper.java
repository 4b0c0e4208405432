package com.prirator.mm.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.health.internethospital.NetHosApplication;

import java.util.HashMap;

/**
 * 本地设置存储
 */
public class SharePrefereceHelper {

    private static SharePrefereceHelper instance;

    public static synchronized SharePrefereceHelper getInstance() {
        if (instance == null) {
            instance = new SharePrefereceHelper();
        }
        return instance;
    }

    public SharedPreferences getSp() {
        return NetHosApplication.getContext().getSharedPreferences("mm_config", Context.MODE_PRIVATE);
    }

    /**
     * 百度推送的 BAIDU_USER_ID、BAIDU_CHANNEL_ID
     */
    public HashMap<String, String> getBaiDuPushInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("BAIDU_USER_ID", getSp().getString("BAIDU_USER_ID", ""));
        map.put("BAIDU_CHANNEL_ID", getSp().getString("BAIDU_CHANNEL_ID", ""));
        return map;
    }
}
