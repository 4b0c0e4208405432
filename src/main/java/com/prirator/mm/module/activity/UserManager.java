/*
 * Static access to the current login state; each call builds a fresh ImpLoginEvent on the
 * application instance instead of keeping one.
 */
package com.prirator.mm.module.activity;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

/**
 * 当前登录用户
 */
class UserManager {

    static User getUser() {
        return new ImpLoginEvent(MmApplication.getInstance()).getCurrentUser();
    }

    static boolean isLoggedIn() {
        return new ImpLoginEvent(MmApplication.getInstance()).isLogin();
    }
}
