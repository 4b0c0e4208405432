/*
 * Starts Baidu push with API-key login and stops it for the whole application; init ignores tags.
 */
package com.torlevio.bd.push;

import android.app.Application;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

/**
 * 百度推送的开始、停止（推送 SDK 是 stubs 里的替身）。
 */
public class BdPushApplication {

    public static void init(Application application, String apiKey, Object tags) {
        PushManager.startWork(application, PushConstants.LOGIN_TYPE_API_KEY, apiKey);
    }

    public static void stopPush(Application application) {
        PushManager.stopWork(application);
    }
}
