/*
 * Base for actions requested by script. fun runs the action, and doJSCallBack answers the page by
 * calling window.jkwyJsCallback.<backName> with this object serialized as the data field. The
 * answer is built and loaded on the web view's thread, so sitWebView must have been called first.
 */
package com.health.internethospital.view.js.CallBack;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.health.internethospital.view.js.BaseJs;
import com.health.internethospital.view.js.JkwyJsBridge;

import org.json.JSONObject;

public abstract class BaseCallBack extends BaseJs {
    private String backName = "";

    public abstract void fun(JkwyJsBridge bridge, JSONObject data);

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public void doJSCallBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String toStr = toJSStr();
                Log.e(TAG, "doJSCallBack: " + toStr);
                if (toStr != null) {
                    webView.loadJs(toStr);
                }
            }
        });
    }

    public String toJSStr() {
        // A missing or malformed callback name gives null, and doJSCallBack then loads nothing.
        if (TextUtils.isEmpty(backName) || !isPropertyPath(backName)) {
            return null;
        } else {
            String s = "javascript:window.jkwyJsCallback." + backName + "({\"data\":" + JSON.toJSONString(this) +
                    ",\"errCode\":\"1\",\"errMsg\":\"\"})";
            return s;
        }
    }

    private static boolean isPropertyPath(String name) {
        // The -1 limit keeps trailing empty parts, so "a.b" passes while "a.", ".a" and "a..b"
        // fail on an empty segment.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !(Character.isJavaIdentifierStart(part.charAt(0)))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
