/*
 * Shows health-tip news in a JS-capable WebView under a fixed title bar, and first reports the
 * user's messages as read. onCreate sets up the title bar, sends the read report, and loads the
 * configured URL. When that URL is empty, it loads a bundled no-data page instead. Pages can ask
 * for login, and login results are forwarded back to the WebView. A share button appears only when
 * page script calls shareData and is hidden again on each navigation.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.receiver.UserMsgInfoReceiver;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.js.NewsJsInterface;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

/**
 * activity_health_tips
 */
public class HealthTipsActivity extends BasicActivity implements NewsJsInterface.ShareData {
    private JsWebView mWebView;
    private IIntentEvent mIntentEvent;

    /**
     * Starts as an empty string and is replaced in initView(Intent) by the configured URL or the
     * asset fallback.
     */
    private String lastLoadUrl = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //清空消息
        requestHasRead(1);
        initView(this.getIntent());

    }

    /**
     * The share button starts hidden; the page must call shareData to show it.
     */
    private void initView() {
        initViewRightSingleBtn();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title_name.setText("鹿小悠提醒您");
        title_descp_btn.setVisibility(View.GONE);
        title_descp_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_btn));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_tips;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }


    /**
     * Needs a logged-in user, because the current user's ID number and session ID are read without
     * a null check. Success is ignored, and only a network failure is shown, as a long toast.
     */
    private void requestHasRead(int action) {
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(
                reqParamHelper.getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "", action, "", "3", mLoginEvent.getCurrentUser().getSessionId()),
                UserMsgInfoReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object d, int flag, String msg) {
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                });
    }

    private void initView(Intent intent) {
        mWebView = (JsWebView) findViewById(R.id.wv_content);
        lastLoadUrl = AppConfig.getHealthTipsNewsUrl();
        // An empty configured URL falls back to the local no_data.html asset, so the WebView
        // always has something to load.
        if (AppUtil.isEmpty(lastLoadUrl)) {
            lastLoadUrl = "file:///android_asset/no_data.html";
        }
        mWebView.setTunToLogin(new JsWebView.TunToLogin() {
            @Override
            public void tunToLogin() {

                mLogicEvent.turnToLoginForResult(HealthTipsActivity.this);

            }
        });

        mWebView.setWebViewClient(new JsWebView.JsWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation hides the share button, so a share offer from one page does not
                // carry over to the next.
                title_descp_btn.setVisibility(View.GONE);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.loadUrl(lastLoadUrl);
    }

    /**
     * 分享的方法
     */
    @Override
    public void shareData(final String title, final String content, final String imgSrc, final String type, final String shareUrls) {
        // Each call replaces the click handler, which keeps copies of the latest title, content
        // and image. When clicked, it only puts the title into the content if the content is
        // empty.
        title_descp_btn.setVisibility(View.VISIBLE);
        title_descp_btn.setOnClickListener(new View.OnClickListener() {
            private String _title = title;
            private String _content = content;
            private String _imgSrc = imgSrc;

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(_content))
                    _content = _title;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the WebView finish actions it started, such as the login
        // requested through TunToLogin.
        mWebView.onActivityResult_2(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every way of closing reports RESULT_OK to the caller, including the back button.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; the null check covers an onCreate that
        // stopped before the view was found.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
