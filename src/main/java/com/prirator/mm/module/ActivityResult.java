/*
 * Pairs an activity result code with its Intent and recognises the login page's success code.
 */
package com.prirator.mm.module;

import android.content.Intent;

/**
 * 页面返回结果，登录页登录成功时返回 999
 */
public class ActivityResult {

    public static final int RESULT_LOGIN = 999;

    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    /**
     * True only for exactly 999. RESULT_OK and every other code give false.
     */
    public boolean isLogin() {
        return resultCode == RESULT_LOGIN;
    }
}
