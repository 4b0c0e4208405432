/*
 * Lets page JavaScript reload the WebView. On the WebView's thread, refresh reloads the original
 * URL when the network is available and shows a toast otherwise.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.prirator.mm.common.util.AppUtil;

public class Refresh extends BaseJs {
    public Refresh(Object act) {
        name = "Refresh";
        sitCtx(act);
    }


    @JavascriptInterface
    public final void refresh() {
        Log.e(TAG, "refresh: ", null);
        if (gitActvity() != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (AppUtil.isNetworkAvailable(gitActvity())) {
                        // A null current URL means nothing has loaded, so there is nothing to
                        // reload. The page reloaded is getOriginalUrl, the URL before any
                        // redirects.
                        if (webView.getUrl() != null) {
                            String url = webView.getOriginalUrl();
                            Log.e(TAG, "refresh: " + url, null);
                            webView.loadUrl(url);
                        }
                    } else {
                        Toast.makeText(gitActvity(), "网络异常", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


}
