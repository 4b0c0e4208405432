/*
 * Routes page requests to action classes. dispatch reads a JSON message with type, data and
 * callback.name, then builds the BaseCallBack subclass named by type from the CallBack package,
 * falling back to DefaultJs. It gives that action this bridge's context, web view and callback
 * name, and runs it. The chosen action stays in baseJs until removeCallBack clears it.
 */
package com.health.internethospital.view.js;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.annotation.JSONField;
import com.health.internethospital.view.js.CallBack.BaseCallBack;
import com.health.internethospital.view.js.CallBack.DefaultJs;

import org.json.JSONObject;

public class JkwyJsBridge extends BaseJs {

    public JkwyJsBridge(Object ctx) {
        name = "jkwyJsBridge";
        sitCtx(ctx);
    }

    @JSONField(serialize = false)
    protected BaseCallBack baseJs;

    /**
     * Synchronized so that concurrent calls cannot replace baseJs between choosing an action and
     * running it.
     */
    @JavascriptInterface
    public final synchronized void dispatch(String data) {
        Log.e(TAG, "dispatch: " + data);
        String type = null;
        String backName = "";
        JSONObject params = null;
        try {
            JSONObject json = new JSONObject(data);
            type = json.optString("type");
            params = json.optJSONObject("data");
            JSONObject callback = json.optJSONObject("callback");
            if (callback != null) {
                backName = callback.optString("name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseJs = callBack(type);
        if (baseJs == null) {
            baseJs = new DefaultJs();

        }
        if (!TextUtils.isEmpty(backName)) {
            baseJs.setBackName(backName);
        }
        // This bridge's context already passed sitCtx in the constructor, so this call does not
        // throw. The context and web view are set before fun because the action may reply at once.
        baseJs.sitCtx(gitCtx());
        baseJs.sitWebView(webView);
        baseJs.fun(this, params);
    }

    private BaseCallBack callBack(String type) {
        BaseCallBack back;
        try {
            if (!isIdentifier(type)) {
                return null;
            }
            // For example, type "DefaultJs" resolves to the fallback class itself. A missing
            // class, a class that is not a BaseCallBack, or one without an accessible no-arg
            // constructor leads to null.
            Class<?> demo = Class.forName("com.health.internethospital.view.js.CallBack." + type, false,
                    BaseCallBack.class.getClassLoader());
            if (!BaseCallBack.class.isAssignableFrom(demo)) {
                return null;
            }
            back = (BaseCallBack) demo.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            back = null;
        }
        return back;
    }

    private static boolean isIdentifier(String s) {
        if (TextUtils.isEmpty(s) || !Character.isJavaIdentifierStart(s.charAt(0))) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            if (!Character.isJavaIdentifierPart(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public BaseCallBack getJsCall() {
        return baseJs;
    }

    public void removeCallBack() {
        baseJs = null;
    }


}
