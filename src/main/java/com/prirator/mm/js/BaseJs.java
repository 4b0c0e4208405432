/*
 * Base for the JavaScript bridge objects: it holds the interface name, the owning Activity or
 * Fragment, and the JsWebView, and resolves the Activity from either kind of Fragment. Subclasses
 * set name and call sitCtx in their constructors. sitWebView must be called before any subclass
 * method that posts to webView. The login, logout and user methods throw unless a subclass
 * overrides them.
 */
package com.prirator.mm.js;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.User;

public class BaseJs {
    protected String name = "";
    public String gitInterfaceName() {
        return name;
    }

    public static final String TAG = "js";
    /**
     * serialize = false keeps the context out of fastjson output.
     */
    @JSONField(serialize = false)
    private Object ctx;

    /**
     * Accepts only a support Fragment, a platform Fragment or an Activity. Anything else,
     * including null, throws a RuntimeException. Returns this for chaining.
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

    /**
     * Returns null when ctx is an unattached Fragment, since getActivity then yields null.
     */
    public Activity gitActvity() {
        Activity activity = null;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        } else if (ctx instanceof Fragment) {
            activity = ((Fragment) ctx).getActivity();
        } else if (ctx instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) ctx).getActivity();
        }
        return activity;
    }

    public void finish() {
        if (gitActvity() != null) gitActvity().finish();
    }

    public boolean izLogin() {
        throw new RuntimeException("请实现此方法" + this.getClass().getSimpleName());
    }

    public void logOut() {
        throw new RuntimeException("请实现此方法" + this.getClass().getSimpleName());
    }

    public void tunToLogin() {
        throw new RuntimeException("请实现此方法" + this.getClass().getSimpleName());
    }

    public User gitUser() {
        throw new RuntimeException("请实现此方法" + this.getClass().getSimpleName());
    }
}
