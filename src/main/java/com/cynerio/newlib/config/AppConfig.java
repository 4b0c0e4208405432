/*
 * Static app settings. init stores the application context, which url, isAndroid and getVersion
 * read; the product id, platform id and interface version are fixed constants.
 */
package com.cynerio.newlib.config;

import android.content.Context;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * Null until init runs; until then url returns its input unchanged and getVersion returns an
     * empty string.
     */
    private static Context context;

    /**
     * 产品编号、平台编号（02：安卓）、接口版本
     */
    private static final String PRODUCT_ID = "01";
    private static final String PLT_ID = "02";
    private static final String S_VERSION = "1.0";

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so no activity is held in a
        // static field.
        AppConfig.context = context.getApplicationContext();
    }

    /**
     * 服务器地址设置：设置了 server_host（如 http://127.0.0.1:8765）时，给定地址的协议、主机和端口换成它
     */
    public static String url(String given) {
        String host = context == null ? null
                : context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("server_host", null);
        if (host == null || given == null) {
            return given;
        }
        int start = given.indexOf("://");
        int path = start < 0 ? -1 : given.indexOf('/', start + 3);
        return host + (path < 0 ? "" : given.substring(path));
    }

    /**
     * 是否运行在安卓应用中（init 之后）
     */
    public static boolean isAndroid() {
        return context != null;
    }

    public static String getProductId() {
        return PRODUCT_ID;
    }

    public static String getPltID() {
        return PLT_ID;
    }

    /**
     * 应用版本名
     */
    public static String getVersion() {
        try {
            // A null context throws here and is caught, as is a missing package, so the result is
            // then "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSVersion() {
        return S_VERSION;
    }
}
