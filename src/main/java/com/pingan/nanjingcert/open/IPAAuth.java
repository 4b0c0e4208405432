/*
 * Public entry point for natural-person authentication. init takes the application and an app
 * number, and onDestroy releases resources. Between those two calls, phoneAuth or padAuth runs a
 * check for a given name and ID card number and reports the outcome through an IPaCallback.
 */
package com.pingan.nanjingcert.open;

import android.app.Application;
import android.content.Context;

import com.pingan.nanjingcert.listener.IPaCallback;

/**
 * 自然人认证对外接口
 */
public interface IPAAuth {

    void init(Application application, String appNo);

    void phoneAuth(Context context, String name, String idCardNo, IPaCallback callback);

    void padAuth(Context context, String name, String idCardNo, IPaCallback callback);

    String getSdkVersion();

    void onDestroy();
}
