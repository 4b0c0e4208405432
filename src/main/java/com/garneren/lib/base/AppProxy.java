/*
 * Process-wide singleton that keeps the Application for base-library helpers such as ToastUtils,
 * which read it through getApplication; setters return the instance so calls chain.
 */
package com.garneren.lib.base;

import android.app.Application;

/**
 * 基础库的全局配置
 */
public class AppProxy {
    private static final AppProxy INSTANCE = new AppProxy();
    private Application application;
    private boolean isDebug;
    private String host;
    private String versionName;

    public static AppProxy getInstance() {
        return INSTANCE;
    }

    public AppProxy init(Application application, boolean isMainProcess) {
        this.application = application;
        return this;
    }

    /**
     * Returns null until init has run.
     */
    public Application getApplication() {
        return application;
    }

    public AppProxy setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public AppProxy setHost(String host) {
        this.host = host;
        return this;
    }

    public AppProxy setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
