/*
 * Receives carousel data from page script through bannerToAppFunc, keeps it in a field and hands
 * it to the context object on the web view's thread when that context implements JsCall.
 */
package com.health.internethospital.view.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class BannerJsInterface extends com.prirator.mm.js.BaseJs {

    public BannerJsInterface(Object ctx) {
        name = "bannerJsInterface";
        sitCtx(ctx);
    }

    protected String data = "";

    @JavascriptInterface
    public final void bannerToAppFunc(String data) {
        Log.e("js", "bannerToAppFunc: " + data);
        this.data = data;
        bannerToAppFunc();
    }

    /**
     * The data field is read when the posted task runs, so if a second call arrives first, both
     * deliveries carry the newer value.
     */
    public void bannerToAppFunc() {
        if (gitCtx() instanceof JsCall) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).bannerToAppFunc(data);
                }
            });
        }
    }


    public interface JsCall {
        //获取轮播数据
        void bannerToAppFunc(String data);
    }
}
