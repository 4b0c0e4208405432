/*
 * Holds the Application passed to init so library code can get a context and show toasts from any
 * thread.
 */
package com.cynerio.newlib.env;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 应用环境：保存 Application，供库内取上下文、弹提示
 */
public class AppEnv {

    private static Application appCtx;

    public static void init(Application application) {
        appCtx = application;
    }

    public static Context getAppCtx() {
        return appCtx;
    }

    /**
     * 在主线程弹出提示，空文本不提示
     */
    public static void show(final String msg) {
        // Calls made before init, or with null or empty text, are ignored.
        if (appCtx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the main looper lets callers on background threads show a toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
