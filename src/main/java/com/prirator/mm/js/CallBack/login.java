/*
 * Logs the bridge out first, then runs getLoginInfo's flow, so its login check sees the state
 * after logout.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

public class login extends getLoginInfo {
    @Override
    public void fun(JkwyJsBridge webView,JSONObject params) {
        webView.logOut();
        super.fun(webView, params);
    }
}
