/*
 * Shows either a remote page or a supplied HTML string in a JsWebView. The three start overloads
 * fill different extras: a URL alone, a title and a URL, or HTML text with a title and a flag.
 * onCreate reads all of them, and isHtmlText decides which load path runs. When no title extra was
 * given, the page title reported by the web view becomes the toolbar subtitle. Back presses are
 * handed to the web view.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirator.mm.common.view.JsWebView;
import com.umeng.R;

public class YZTWebActivty extends YZTBaseActivity {

    private String url;
    private String title;
    private String htmlText;
    private boolean isHtmlText;

    private JsWebView mWebView;

    /**
     * No title extra is set, so title is null and the page's own title is shown as the subtitle.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, YZTWebActivty.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, YZTWebActivty.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    /**
     * The HTML text comes before the title here, while the two-string URL overload takes the title
     * first.
     */
    public static void start(Context context, String htmlText, String title, boolean isHtmlText) {
        Intent starter = new Intent(context, YZTWebActivty.class);
        starter.putExtra("htmlText", htmlText);
        starter.putExtra("isHtmlText", isHtmlText);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.yzt_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        htmlText = getIntent().getStringExtra("htmlText");
        // Defaults to false, so both URL overloads take the loadUrl path.
        isHtmlText = getIntent().getBooleanExtra("isHtmlText", false);

        initViewTitle(title);

        // The view id is resolved through the com.umeng R class, while the layout comes from
        // com.prirator.medical.
        mWebView = (JsWebView) findViewById(R.id.webView);


        mWebView.setWebChromeClient(new JsWebView.JsWebChromeClient(mWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only applies when no title extra was passed, and empty page titles are ignored.
                if (YZTWebActivty.this.title == null && !TextUtils.isEmpty(title)) {
                    YZTWebActivty.this.mToolbar.setSubtitle(title);
                }
            }
        });

        if (!isHtmlText) {
            mWebView.loadUrl(url);
        } else {
            // Loads the string with a null base URL as text/html in UTF-8.
            mWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        }

    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the web view; the activity's default back behaviour is not
        // invoked here.
        mWebView.onBackPressed();
    }

}
