/*
 * Clears the bridge's pending callback, posts the reply to the page, then calls finish.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

public class close extends BaseCallBack {
    @Override
    public void fun(JkwyJsBridge webView,JSONObject params) {

        webView.removeCallBack();
        doJSCallBack();
        finish();

    }
}
