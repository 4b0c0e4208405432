/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app, not served by any registry): no Alipay app or service
 * is reached; every authorisation answers "cancelled by the user" (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo, boolean isShowLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
