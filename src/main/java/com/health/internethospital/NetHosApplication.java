/*
 * Keeps one Application for the module and initialises OkGo and the module's ToastUtils with it
 * exactly once.
 */
package com.health.internethospital;

import android.app.Application;
import android.content.Context;

import com.health.internethospital.utils.ToastUtils;
import com.lzy.okgo.OkGo;

/**
 * 互联网医院模块的全局上下文。应用的 Application 是主应用的，模块不另设 Application：
 * 由主应用调用 init，未调用时在首次取上下文时取当前进程的 Application 初始化。
 */
public class NetHosApplication {

    private static Application application;

    public static synchronized void init(Application app) {
        // Synchronized and returning early, so the first caller's Application wins and later
        // calls, such as each BaseActivity onCreate, change nothing.
        if (application != null) {
            return;
        }
        application = app;
        OkGo.getInstance().init(app);
        ToastUtils.init(app);
    }

    public static Context getContext() {
        if (application == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                // If reflection fails the error is only printed and getContext returns null.
                e.printStackTrace();
            }
        }
        return application;
    }
}
