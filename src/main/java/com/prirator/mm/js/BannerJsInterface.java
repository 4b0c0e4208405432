/*
 * Passes a string from page JavaScript to the hosting screen: bannerToAppFunc stores it in data,
 * then forwards it only if the context implements JsCall.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class BannerJsInterface extends BaseJs {
    public BannerJsInterface(Object act) {
        name = "bannerJsInterface";
        sitCtx(act);
    }
    protected String data = "";

    @JavascriptInterface
    public final void bannerToAppFunc(String data) {
        Log.e(TAG, "bannerToAppFunc: " + data, null);
        this.data = data;
        bannerToAppFunc();
    }
    public void bannerToAppFunc() {
        if (gitCtx() instanceof JsCall) {
            // JavaScript-interface calls arrive off the main thread, so delivery is posted to the
            // WebView's UI thread, and the runnable reads data when it runs.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).bannerToAppFunc(data);
                }
            });
        }
    }
    public interface JsCall {
        void bannerToAppFunc(String data);
    }
}
