/*
 * Fallback reply that clears the pending callback and answers with errCode "0" and an
 * upgrade-the-app message inside data.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

public class DefaultJs extends BaseCallBack {
    public String errCode = "0";
    public String errMsg = "请升级到最新版app使用";

    @Override
    public void fun(JkwyJsBridge webView, JSONObject params) {
        webView.removeCallBack();
        doJSCallBack();
    }
}
