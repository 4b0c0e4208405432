/*
 * Returns ANDROID_ID when it is non-empty. Otherwise it falls back to an id kept in the pa_device
 * preferences, creating one when first needed so that later calls return the same value.
 */
package com.pingan.ai.auth.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtil {

    /**
     * ANDROID_ID；取不到时用首次生成并保存的UUID
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("pa_device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID without its four dashes, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
