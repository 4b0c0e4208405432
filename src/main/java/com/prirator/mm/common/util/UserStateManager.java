/*
 * Reports the login state as the status code "001" or "000". Each call asks a new ImpLoginEvent
 * built on the application instance, so the answer follows the current state instead of a cached
 * one.
 */
package com.prirator.mm.common.util;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

/**
 * 用户状态：001 已登录，000 未登录
 */
public class UserStateManager {

    public static final String STATUS_LOGIN = "001";
    public static final String STATUS_LOGOUT = "000";

    private static UserStateManager instance;

    public static synchronized UserStateManager getInstance() {
        if (instance == null) {
            instance = new UserStateManager();
        }
        return instance;
    }

    public String getStatusCode() {
        return new ImpLoginEvent(MmApplication.getInstance()).isLogin() ? STATUS_LOGIN : STATUS_LOGOUT;
    }
}
