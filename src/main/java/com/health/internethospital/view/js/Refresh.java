/*
 * Lets page script ask for a reload. On the web view's thread it reloads the original URL when the
 * network is available and the view has a current URL; otherwise it shows a network error toast.
 */
package com.health.internethospital.view.js;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.health.internethospital.utils.AppUtil;

public class Refresh extends BaseJs {

    public Refresh(Object ctx) {
        name = "Refresh";
        sitCtx(ctx);
    }

    @JavascriptInterface
    public final void refresh() {
        Log.e(TAG, "refresh: ");
        if (gitActvity() == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (AppUtil.isNetworkAvailable(gitActvity())) {
                    if (webView.getUrl() != null) {
                        // getOriginalUrl is used rather than getUrl, so a page reached by redirect
                        // reloads from the URL first requested.
                        String url = webView.getOriginalUrl();
                        Log.e(TAG, "refresh: "+url);
                        webView.loadUrl(url);
                    }
                } else {
                    Toast.makeText(gitActvity(), "网络异常", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
