/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk; tbssdk is not in the build): the page callbacks,
 * called by the stand-in WebView from the platform WebView's.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
