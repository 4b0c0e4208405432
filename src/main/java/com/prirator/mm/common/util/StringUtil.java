/*
 * Pass-throughs to AppUtil for the empty check, screen width in pixels, dp conversion, network
 * availability and URL parameter parsing, so every result follows AppUtil's rules.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

/**
 * 字符串和屏幕工具（与 AppUtil 相同的规则）。
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return AppUtil.isEmpty(s);
    }

    public static int getScreenWidth(Activity activity) {
        return AppUtil.getWindowWidthPix(activity);
    }

    public static int dip2px(Context context, int dp) {
        return AppUtil.dip2px(context, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    /** 地址（如扫码结果）中的参数 */
    public static SimpleArrayMap<String, String> parseParams(String url) {
        // Parsing, including how missing or repeated keys are handled, is left to
        // AppUtil.getUrlData.
        return AppUtil.getUrlData(url);
    }
}
