/*
 * Replies to the page with platform id "02", the product id and the app version name; these are
 * public fields, so fastjson puts them in data, and they are read once when the object is built.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

public class getAppConfig extends BaseCallBack {

    public String pltId = "02";
    public String productId = AppConfig.getProductId();
    public String version = AppUtil.getAppVersionName(MmApplication.getInstance());

    @Override
    public void fun(JkwyJsBridge webView,JSONObject params) {
        webView.removeCallBack();
        doJSCallBack();
    }

}
