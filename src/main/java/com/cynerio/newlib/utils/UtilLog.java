/*
 * Writes debug logs under a fixed tag; String.valueOf turns null into "null".
 */
package com.cynerio.newlib.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class UtilLog {

    private static final String TAG = "test";

    public static void test(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
