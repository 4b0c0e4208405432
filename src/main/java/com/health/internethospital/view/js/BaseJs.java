/*
 * Base for objects exposed to page script. Each one keeps an interface name, a host context that
 * must be an Activity or a support or framework Fragment, and the web view it serves. Subclasses
 * set the name and context in their constructors. The web view is attached later through
 * sitWebView, and gitActvity resolves the host Activity for work that needs one.
 */
package com.health.internethospital.view.js;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.annotation.JSONField;
import com.health.internethospital.view.widget.JsWebView;

public class BaseJs {
    public final static String TAG = "js";
    protected String name = "";

    public String gitInterfaceName() {
        return name;
    }

    /**
     * serialize=false keeps the context and web view out of the fastjson output that callbacks
     * send back to the page.
     */
    @JSONField(serialize = false)
    private Object ctx;

    /**
     * Any other type throws a RuntimeException, so every caller must pass an Activity or a
     * Fragment.
     */
    public BaseJs sitCtx(Object ctx) {
        if (ctx instanceof Fragment) {
            this.ctx = ctx;
        } else if (ctx instanceof android.app.Fragment) {
            this.ctx = ctx;
        } else if (ctx instanceof Activity) {
            this.ctx = ctx;
        } else {
            throw new RuntimeException("明确传入的是什么时可以用这个");
        }
        return this;
    }

    @JSONField(serialize = false)
    protected JsWebView webView;

    public void sitWebView(JsWebView webView) {
        this.webView = webView;
    }

    public Object gitCtx() {
        return ctx;
    }

    public Activity gitActvity() {
        if (ctx instanceof Activity) {
            return (Activity) ctx;
        } else if (ctx instanceof Fragment) {
            return ((Fragment) ctx).getActivity();
        } else if (ctx instanceof android.app.Fragment) {
            return ((android.app.Fragment) ctx).getActivity();
        }
        return null;
    }

    public void finish() {
        Activity activity = gitActvity();
        if (activity != null) {
            activity.finish();
        }
    }
}
