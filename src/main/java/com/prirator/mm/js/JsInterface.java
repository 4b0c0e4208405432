/*
 * Forwards strings from page JavaScript to the hosting screen through JsCall. dispatch or
 * dispatcher, payReq and startAppfunc each store their argument in a field and post the matching
 * JsCall call on the WebView's thread. Nothing is posted when the context does not implement
 * JsCall. updateVersion instead answers the page directly by calling its getVersionCode function
 * with the app's version name.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.prirator.mm.common.util.AppUtil;

public class JsInterface extends BaseJs {


    public JsInterface(Object act) {
        name = "JsInterface";
        sitCtx(act);
    }

    protected String dispatcher = "";

    @JavascriptInterface
    public final void dispatch(String dispatch) {
        // Alias of dispatcher, so pages using either name reach the same handler.
        dispatcher(dispatch);
    }

    @JavascriptInterface
    public final void dispatcher(String dispatcher) {
        Log.e(TAG, "dispatcher: " + dispatcher, null);
        this.dispatcher = dispatcher;
        dispatcher();
    }

    @JavascriptInterface
    public final void updateVersion() {
        Log.e(TAG, "updateVersion: ", null);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The version name is placed between single quotes; for example, version 1.2.0
                // yields javascript:getVersionCode('1.2.0').
                String url = "javascript:getVersionCode('" + AppUtil.getAppVersionName(gitActvity()) + "')";
                webView.loadUrl(url);
            }
        });
    }


    protected String payReq = "";

    @JavascriptInterface
    public final void payReq(String payReq) {
        Log.e(TAG, "payReq: " + payReq, null);
        this.payReq = payReq;
        payReq();
    }

    protected String startAppfunc = "";

    @JavascriptInterface
    public void startAppfunc(String startAppfunc) {
        Log.e(TAG, "startAppfunc: " + startAppfunc, null);
        this.startAppfunc = startAppfunc;
        startAppfunc();
    }

    public void dispatcher() {
        if (gitCtx() instanceof JsCall) {
            // Copying the field into current pins the value for the runnable, so a later
            // dispatcher call does not change what is delivered. payReq and startAppfunc read
            // their fields only when their runnables run.
            final String current = dispatcher;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).dispatcher(current);
                }
            });
        }
    }

    public void payReq() {
        if (gitCtx() instanceof JsCall) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).payReq(payReq);
                }
            });
        }
    }

    public void startAppfunc() {
        if (gitCtx() instanceof JsCall) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).startAppfunc(startAppfunc);
                }
            });
        }
    }

    public interface JsCall {
        void dispatcher(String dispatcher);

        void payReq(String payReq);

        void startAppfunc(String startAppfunc);
    }
}
