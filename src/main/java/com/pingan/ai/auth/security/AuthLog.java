/*
 * Logs licence messages under the PaAuth tag; d and debug both write at debug level, info at info
 * level and e at error level.
 */
package com.pingan.ai.auth.security;

import android.util.Log;

/**
 * 授权日志
 */
public class AuthLog {
    private static final String TAG = "PaAuth";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
