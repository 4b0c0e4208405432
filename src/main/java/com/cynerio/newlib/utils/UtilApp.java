/*
 * Forwards toast requests to AppEnv.show, which ignores empty text.
 */
package com.cynerio.newlib.utils;

import com.cynerio.newlib.env.AppEnv;

/**
 * 应用工具
 */
public class UtilApp {

    public static void showToast(String msg) {
        AppEnv.show(msg);
    }
}
