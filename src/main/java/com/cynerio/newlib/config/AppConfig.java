package com.cynerio.newlib.config;

import android.content.Context;

/**
 * 应用配置
 */
public class AppConfig {

    private static Context context;

    public static void init(Context context) {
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
}
