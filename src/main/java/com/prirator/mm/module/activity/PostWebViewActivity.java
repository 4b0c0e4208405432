/*
 * Shows a web page in a JsWebView, loading it with an HTTP POST when a post body was passed and
 * with a plain GET otherwise. start puts the URL and the optional body into the intent. onCreate
 * wires both title-bar buttons to finish and then calls initData, which reads the extras and calls
 * initView. Page scripts can call orderPaySuccess through the "android" object to close the
 * screen, and login requests from the web view go to mLogicEvent. Back steps through the web
 * history before leaving.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirator.medical.R;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.module.BasicActivity;

/**
 * web 浏览页面
 */
public class PostWebViewActivity extends BasicActivity {
  private JsWebView webView;
  private ProgressBar mProgressBar;
  /**
   * Stays empty when the "HTML_URL" extra is missing, and that empty string is then what gets
   * loaded.
   */
  private String htmlUrl = "";
  /**
   * Set only from "APP_TITLE", which start never puts. onReceivedTitle later replaces it with a
   * non-empty page title.
   */
  private String title = "";
  private String post;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_post_webview;
  }

  /**
   * @param url     页面路径
   * @param context Context
   */
  public static void start(Context context, String url, String post) {
    Intent in = new Intent(context, PostWebViewActivity.class);
    in.putExtra("HTML_URL", url);
    // Leaving the extra out when post is null makes getStringExtra return null later, which
    // selects the GET branch in initView.
    if (post != null) {
      in.putExtra("post", post);
    }
    context.startActivity(in);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.initViewRightSingleBtn();
    title_left.setVisibility(View.VISIBLE);
    title_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    img_title_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    initData();
  }

  //获取H5 数据
  private void initData() {
    // 获得应用的名字
    if (getIntent().hasExtra("APP_TITLE")) {
      title = getIntent().getStringExtra("APP_TITLE");
    }
    // 获得页面链接
    if (getIntent().hasExtra("HTML_URL")) {
      htmlUrl = getIntent().getStringExtra("HTML_URL");
    }
    // Read on every launch without a hasExtra check; a null here means a GET load.
    post = getIntent().getStringExtra("post");
    initView();
  }

  /**
   * 初始化布局
   */
  private void initView() {
    tv_title_name.setText(title);
    webView = (JsWebView) findViewById(R.id.wvHtml);
    mProgressBar = (ProgressBar) findViewById(R.id.pb_browser_progress);
    // Exposes this activity's @JavascriptInterface methods to page scripts under the name
    // "android".
    webView.addJavascriptInterface(this, "android");
    webView.setTunToLogin(new JsWebView.TunToLogin() {
      @Override
      public void tunToLogin() {
        mLogicEvent.turnToLoginForResult(PostWebViewActivity.this);
      }
    });
    webView.setWebChromeClient(new JsWebView.JsWebChromeClient(webView) {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty page title keeps whatever header is already shown.
        if (!TextUtils.isEmpty(title))
          tv_title_name.setText(title);
      }
    });
    webView.setWebViewClient(new JsWebView.JsWebViewClient(webView) {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("posturl", url);
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mProgressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mProgressBar.setVisibility(View.GONE);
      }
    });
    if (post != null) {
      // getBytes encodes the body in the platform default charset.
      webView.postUrl(htmlUrl, post.getBytes());
    } else {
      webView.loadUrl(htmlUrl);
    }
  }

  @JavascriptInterface
  public void orderPaySuccess() {
    // WebView delivers JavaScript interface calls off the UI thread, so finish is posted to it.
    runOnUiThread(this::finish);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every result to the web view, including the one from the login screen started
    // through tunToLogin.
    webView.onActivityResult_2(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Pages already visited inside the web view are unwound one at a time before the activity is
    // closed.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    // Destroys the WebView before the base class tears down the activity.
    if (webView != null) {
      webView.destroy();
    }
    super.onDestroy();
  }
}
