/*
 * Fallback for unknown requests: it clears the bridge's callback and replies with errCode "0" and
 * an upgrade message inside data.
 */
package com.health.internethospital.view.js.CallBack;

import com.health.internethospital.view.js.JkwyJsBridge;

import org.json.JSONObject;

public class DefaultJs extends BaseCallBack {

    public  String errCode = "0";
    public String errMsg = "请升级到最新版app使用";

    @Override
    public void fun(JkwyJsBridge bridge,JSONObject data) {
        bridge.removeCallBack();
        doJSCallBack();
    }
}
