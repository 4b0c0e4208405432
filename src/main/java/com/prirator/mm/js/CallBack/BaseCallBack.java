/*
 * Base for bridge handlers that answer a web page: a subclass's fun does its work, then
 * doJSCallBack posts to the web view's thread a javascript: URL that calls
 * window.jkwyJsCallback.<backName>, with the handler object itself serialized by fastjson as the
 * data field.
 */
package com.prirator.mm.js.CallBack;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.js.BaseJs;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

public abstract class BaseCallBack extends BaseJs {
    private String backName = "";

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public void doJSCallBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String js = toJSStr();
                Log.e("js", "doJSCallBack: " + js, null);
                if (js != null) {
                    webView.loadJs(js);
                }
            }
        });
    }


    public String toJSStr() {
        // With no backName set nothing is sent, and the envelope's errCode is always "1" with an
        // empty errMsg, whatever the subclass fields hold.
        if (TextUtils.isEmpty(backName)) return null;
        return "javascript:window.jkwyJsCallback." + backName + "({\"data\":" + JSON.toJSONString(this) + ",\"errCode\":\"1\",\"errMsg\":\"\"})";
    }

    public abstract void fun(JkwyJsBridge webView, JSONObject params);
}
