/*
 * Extends the internet hospital JsWebView and registers this module's JavaScript bridges at
 * construction. setJs links each bridge to this view and its context, then exposes it under the
 * bridge's own interface name. It also keeps the JkwyJsBridge so that a login result (request 99,
 * result 999) can resume the JS callback the page was waiting on.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.prirator.mm.js.BaseJs;
import com.prirator.mm.js.DownLoad;
import com.prirator.mm.js.CallBack.BaseCallBack;
import com.prirator.mm.js.JkwyJsBridge;
import com.prirator.mm.js.NewsJsInterface;
import com.prirator.mm.js.Refresh;

/**
 * 本模块的网页控件：即互联网医院的 JsWebView（设置、JsWebViewClient、JsWebChromeClient、TunToLogin、LoadUrl），
 * 另可加入本模块的 js 接口（com.prirator.mm.js）。
 */
public class JsWebView extends com.health.internethospital.view.widget.JsWebView {

    /**
     * The last JkwyJsBridge passed to setJs; null until then.
     */
    private JkwyJsBridge jkwyJsBridge;
    private OnPositiveListener onPositiveListener;

    public JsWebView(Context context) {
        super(context);
        initJs();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initJs();
    }

    /** 本模块的同名 js 接口替换互联网医院的（网页的分享数据、功能调用交给本模块的页面） */
    private void initJs() {
        // Registering an interface under a name already in use replaces the earlier object, so
        // these bridges take precedence over any earlier registration with the same names.
        setJs(new JkwyJsBridge(getContext()));
        setJs(new Refresh(getContext()));
        setJs(new NewsJsInterface(getContext()));
        setJs(new DownLoad(getContext()));
    }

    public void setJs(BaseJs baseJs) {
        // Only a bridge without a context is given this view's context; a context already set is
        // kept.
        if (baseJs.gitCtx() == null) {
            baseJs.sitCtx(getContext());
        }
        baseJs.sitWebView(this);
        if (baseJs instanceof JkwyJsBridge) {
            jkwyJsBridge = (JkwyJsBridge) baseJs;
        }
        addJavascriptInterface(baseJs, baseJs.gitInterfaceName());
    }

    /** 登录返回（99/999）时继续网页等待的回调 */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Handles only the login return pair, and only when a JS callback is pending. Otherwise
        // the base class decides. Returning true marks the result as consumed.
        if (99 == requestCode && 999 == resultCode && jkwyJsBridge != null) {
            BaseCallBack baseCallBack = jkwyJsBridge.getJsCall();
            if (baseCallBack != null) {
                baseCallBack.doJSCallBack();
                return true;
            }
        }
        return super.onActivityResult_2(requestCode, resultCode, data);
    }

    public void setTunToLogin(OnPositiveListener listener) {
        this.onPositiveListener = listener;
    }

    /** 返回键 */
    public void a() {
        // Same as the base view's onBackPressed.
        onBackPressed();
    }

    /** 页面返回结果 */
    public boolean a(int requestCode, int resultCode, Intent data) {
        // Same as onActivityResult_2, including the login-callback handling above.
        return onActivityResult_2(requestCode, resultCode, data);
    }
}
