/*
 * Routes a JSON message from page JavaScript to a handler class chosen by name. dispatch reads
 * type, data and callback.name and instantiates that type from the CallBack package, falling back
 * to DefaultJs. It gives the handler the callback name, context and WebView, then calls fun with
 * this bridge and the data. The handler stays in baseJs until removeCallBack clears it.
 */
package com.prirator.mm.js;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.js.CallBack.BaseCallBack;
import com.prirator.mm.js.CallBack.DefaultJs;

import org.json.JSONObject;

public class JkwyJsBridge extends BaseJs {
    public JkwyJsBridge(Object act) {
        name = "jkwyJsBridge";
        sitCtx(act);
    }

    @JSONField(serialize = false)
    protected BaseCallBack baseJs;

    @JavascriptInterface
    public final synchronized void dispatch(String dispatch) {
        String type = null;
        JSONObject data = null;
        String backName = "";
        Log.e(TAG, "dispatch: " + dispatch, null);
        try {
            JSONObject json = new JSONObject(dispatch);
            type = json.optString("type");
            data = json.optJSONObject("data");
            JSONObject callback = json.optJSONObject("callback");
            if (callback != null) backName = callback.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseJs = callBack(type);
        if (baseJs == null) baseJs = new DefaultJs();
        if (!TextUtils.isEmpty(backName)) baseJs.setBackName(backName);
        baseJs.sitCtx(gitCtx());
        baseJs.sitWebView(webView);
        baseJs.fun(this, data);
    }

    private BaseCallBack callBack(String type) {
        BaseCallBack cb = null;
        try {
            // The class needs a public no-argument constructor and must be a BaseCallBack;
            // otherwise the exception is printed and null is returned.
            cb = (BaseCallBack) Class.forName("com.prirator.mm.js.CallBack." + type).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cb;
    }

    public BaseCallBack getJsCall() {
        return baseJs;
    }

    public void removeCallBack() {
        baseJs = null;
    }
}
