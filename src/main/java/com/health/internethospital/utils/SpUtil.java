/*
 * Reads and writes string values in one private SharedPreferences file, looked up through the
 * application context on every call.
 */
package com.health.internethospital.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.health.internethospital.NetHosApplication;
import com.health.internethospital.api.AppConst;

/**
 * 描述: 用户信息存储（SharedPreferences nethos_user）
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return NetHosApplication.getContext().getSharedPreferences(AppConst.Preferences.SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, while an immediate get already sees the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * The value is always a String or the default, though typed as Object.
     */
    public static Object get(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static void clear() {
        // Removes every key in the file.
        sp().edit().clear().apply();
    }
}
