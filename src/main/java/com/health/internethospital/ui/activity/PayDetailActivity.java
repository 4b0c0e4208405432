/*
 * Shows a payment page in a WebView whose URL arrives as the "data" extra, and closes with result
 * code 100 when the user leaves or when the page asks to close. starFor launches it for a result
 * with request code 0. initData stores the URL and then calls initWebView, which sets up the
 * WebView and loads that URL. The WebViewClient routes non-http(s) links to other apps. It also
 * records the last Referer seen on outgoing requests and reuses it when following later http(s)
 * links.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The Referer value is written by shouldInterceptRequest and read by shouldOverrideUrlLoading, so
 * it links the two WebViewClient callbacks.
 */
public class PayDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private String url;
    private String mReffer;

    /**
     * The caller passes the page URL as a string; the result code this screen sets on exit is 100.
     */
    public static void starFor(Activity from, String data) {
        Intent starter = new Intent(from, PayDetailActivity.class);
        starter.putExtra("data", data);
        from.startActivityForResult(starter, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        ((TextView) $(R.id.tv_title)).setText("支付详情");
        $(R.id.rl_back).setOnClickListener(this);
        webView = $(R.id.web_view);
    }

    /**
     * Depends on url being assigned first, because the last step of setup loads it.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Page script reaches JavaScriptinterface as the global object "android", for example
        // android.finishActivity().
        webView.addJavascriptInterface(new JavaScriptinterface(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https is handed to an external app, not loaded
                // here. Returning true stops the WebView from trying to load it, even when no app
                // can handle the link and the exception is swallowed.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The BROWSABLE category and the cleared component and selector limit the
                        // launch to activities that accept links opened from a browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                // Both branches load the URL with the same header map; they differ only in whether
                // it holds a referer entry. If an earlier request carried Referer "X", this
                // navigation is loaded again with referer "X".
                Map<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(mReffer)) {
                    extraHeaders.put("referer", mReffer);
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Map<String, String> headers = request.getRequestHeaders();
                Log.e("测试URL", url);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    Log.d("测试header", header.getKey() + "  " + header.getValue());
                }
                // The lookup is case-sensitive, so only a header spelled exactly "Referer" updates
                // mReffer. Each match replaces the previous value.
                if (headers.containsKey("Referer")) {
                    mReffer = headers.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }
        });


        webView.loadUrl(url);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of BACK is handled. If there is web history it steps back and
                // consumes the event. Otherwise it returns false, so the event reaches
                // onBackPressed, which closes the screen.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("data");
        initWebView();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            setResult(100);
            finish();
        }

    }


    /**
     * Its method is exposed to page JavaScript; it sets the same result code 100 as the other exit
     * paths.
     */
    public class JavaScriptinterface {
        @JavascriptInterface
        public void finishActivity() {
            setResult(100);
            finish();
        }
    }

    /**
     * Does not step back through web history here. That case is already handled by the key
     * listener while the WebView has focus.
     */
    @Override
    public void onBackPressed() {
        setResult(100);
        finish();
    }
}
