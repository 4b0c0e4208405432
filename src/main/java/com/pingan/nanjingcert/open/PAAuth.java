/*
 * Exposes the authentication interface to outside callers by handing out the NanjingCertProxy
 * singleton. getInstance returns the proxy object itself, so callers operate on NanjingCertProxy
 * directly; the forwarding methods here simply pass each call to whatever INSTANCE holds.
 */
package com.pingan.nanjingcert.open;

import android.app.Application;
import android.content.Context;

import com.pingan.nanjingcert.listener.IPaCallback;

/**
 * 第三方调用类
 */
public class PAAuth implements IPAAuth {
    private volatile static IPAAuth INSTANCE;

    private PAAuth() {
    }

    public static IPAAuth getInstance() {
        if (INSTANCE == null) {
            synchronized (PAAuth.class) {
                if (INSTANCE == null) {
                    INSTANCE = NanjingCertProxy.getInstance();
                    // Incremented each time INSTANCE is filled; after onDestroy clears it, the
                    // next getInstance increments again even though the same proxy comes back.
                    UrlConstants.index++;
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void init(Application application, String appNo) {
        INSTANCE.init(application, appNo);
    }

    @Override
    public void phoneAuth(Context context, String name, String idCardNo, IPaCallback callback) {
        INSTANCE.phoneAuth(context, name, idCardNo, callback);
    }

    @Override
    public void padAuth(Context context, String name, String idCardNo, IPaCallback callback) {
        INSTANCE.padAuth(context, name, idCardNo, callback);
    }

    @Override
    public void onDestroy() {
        if (INSTANCE != null) {
            INSTANCE.onDestroy();
            // Clears only this class's reference; NanjingCertProxy keeps its own singleton, so a
            // later getInstance returns that same proxy.
            INSTANCE = null;
        }
    }


    @Override
    public String getSdkVersion() {
        return INSTANCE.getSdkVersion();
    }
}
