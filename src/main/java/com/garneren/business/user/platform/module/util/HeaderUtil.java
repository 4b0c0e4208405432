/*
 * Builds a fresh header map on each call naming the calling package, the OS and its API level as a
 * number string, for use as fixed request headers.
 */
package com.garneren.business.user.platform.module.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心请求的公共头
 */
public class HeaderUtil {

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-package", context.getPackageName());
        headers.put("x-os", "android");
        headers.put("x-os-version", String.valueOf(Build.VERSION.SDK_INT));
        return headers;
    }
}
