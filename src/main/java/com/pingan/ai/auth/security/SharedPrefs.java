/*
 * Wraps one private SharedPreferences file. Writes apply in the background, and getValue picks the
 * typed read from the runtime type of the default.
 */
package com.pingan.ai.auth.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 授权缓存（SharedPreferences），按默认值的类型读出
 */
public class SharedPrefs {
    private final SharedPreferences sp;

    public SharedPrefs(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public Object getValue(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        }
        // Any default that is not an Integer is cast to String, so a default of another type, or a
        // stored value of the other type, throws ClassCastException.
        return sp.getString(key, (String) defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
