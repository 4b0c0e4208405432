/*
 * Shows one report's web page in a WebView and lets the user either collect and uncollect it or
 * delete it, depending on reportInfo.isMe(). onCreate checks login and reads the title, URL and
 * ReportInfo extras, then initView configures the title bar and WebView and loads the page. The
 * page calls getReportData through the JavaScript bridge; that stores reportDetail, whose collect
 * flag is the shared state read by isFlow and written by setFlow, and records it in oldState. The
 * title button runs collection() or delReport() against the server. Leaving by back arrow or back
 * key returns RESULT_CODE only if the collect flag differs from oldState.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.JiFenType;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ReportDetail;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsActivity extends BasicActivity implements RefreshHandler.IRefreshWebView {

    /**
     * Result code handed back to the caller when the collect state changed or the report was
     * deleted.
     */
    public static final int RESULT_CODE = 6456;

    private String htmlUrl = "";
    private String title = "";
    private String hosCode = "";
    private String hosName = "";
    /**
     * Holds the comma-split APP_TITLE; only element 0 is used.
     */
    private String[] titleArray;

    private ReportInfo reportInfo;

    /**
     * RefreshHandler is given this activity as its IRefreshWebView, so MSG_REFRESH ends up in
     * refreshWebView.
     */
    private Handler mRefreshHandler = new RefreshHandler(this);
    private WebView webView;
    private ReportDetail reportDetail;

    /**
     * Collect flag as first reported by the page; compared with isFlow() on exit to decide whether
     * to set RESULT_CODE.
     */
    private boolean oldState;

    /**
     * The context is cast to FragmentActivity, so passing any other Context throws
     * ClassCastException; the request code is fixed at 12315.
     */
    public static void startForResult(Context context, String titleName, String htmlUrl, ReportInfo rInfo) {
        Intent intent = new Intent(context, ReportDetailsActivity.class);
        intent.putExtra("APP_TITLE", titleName);
        intent.putExtra("HTML_URL", htmlUrl);
        intent.putExtra("INTENT_REPORTINFO", rInfo);
        FragmentActivity activity = (FragmentActivity) context;
        activity.startActivityForResult(intent, 12315);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When turnToLoginForResult returns true, the activity ends before any extras are read.
        if (mLogicEvent.turnToLoginForResult(ReportDetailsActivity.this)) {
            finish();
            return;
        }
        if (getIntent().hasExtra("APP_TITLE")) {
            title = getIntent().getStringExtra("APP_TITLE");
            // Only text before the first comma is shown, e.g. "Blood,Lab" gives the title "Blood".
            titleArray = title.split(",");
            title = titleArray[0];
        }
        if (getIntent().hasExtra("HTML_URL")) {
            htmlUrl = getIntent().getStringExtra("HTML_URL");
        }
        // reportInfo is required because initView, the button handler, setFlow and getCollectFlow
        // all dereference it.
        reportInfo = getIntent().getParcelableExtra("INTENT_REPORTINFO");
        if (null == reportInfo) {
            AbToastUtil.showToast(getApplicationContext(), "跳转时缺少参数");
            finish();
            return;
        }
        super.initViewRightSingleBtn();
        initView();

    }

    private void initView() {
        Log.d("aaa", "tv_title_name:" + title);
        tv_title_name.setText(title);
        title_descp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only when the network is up; each request callback or the
                // dialog's right button makes it clickable again.
                if (AppUtil.isNetworkAvailable(v.getContext()) == true)
                    title_descp_btn.setClickable(false);
                // isMe() of zero or less means collect/uncollect; a positive value means the
                // button deletes the report.
                if (reportInfo.isMe() <= 0) {
                    collection();
                } else {
                    delReport(reportInfo);
                }

            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmApplication.getInstance().dismissProgressDialog();
                // Same exit rule as onBackPressed: the caller is told only about a change against
                // oldState.
                if (oldState != isFlow()) {
                    setResult(RESULT_CODE);
                }
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wvHtml);
        webView.getSettings().setDomStorageEnabled(true);
        // 覆盖 WebView 默认使用第三方或系统默认浏览器打开网页的行为，使网页用 WebView 打开
        webView.setWebViewClient(new WebViewClient());
        // 添加 JS 调用接口
        webView.getSettings().setJavaScriptEnabled(true);

        // The same activity object is exposed under two names, so page script can reach
        // getReportData and refresh through either one.
        webView.addJavascriptInterface(this, "Refresh");
        webView.addJavascriptInterface(this, "newsJsInterface");

        // Turns off password saving and all file-URL access for pages in this WebView.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Before KitKat the system WebView registers these three JavaScript interfaces by default;
        // they are removed so only the two added above stay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // On API 23 and later, compatibility mode lets the page load some HTTP resources even when
        // it is served over HTTPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A flow already present on reportInfo shows the collected icon right away; reportDetail
        // is still null here, so only the icon changes.
        if (!TextUtils.isEmpty(reportInfo.getFlow())) {
            setFlow(true);
        }
        webView.loadUrl(htmlUrl);
        // The button stays unclickable until the page reports errCode 1 through getReportData.
        title_descp_btn.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        MmApplication.getInstance().dismissProgressDialog();
        if (oldState != isFlow()) {
            setResult(RESULT_CODE);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_details;
    }

    @JavascriptInterface
    public void getReportData(final String reportData) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject obj = new JSONObject(reportData);
                    int errCode = obj.getInt("errCode");
                    if (errCode != 1) {
                        title_descp_btn.setVisibility(View.GONE);
                        return;
                    } else {
                        title_descp_btn.setVisibility(View.VISIBLE);
                        title_descp_btn.setClickable(true);
                    }
                } catch (Exception e) {
                    title_descp_btn.setVisibility(View.GONE);
                    return;
                }
                // The same JSON is parsed a second time with fastjson into the ReportDetail model.
                reportDetail = JSON.parseObject(reportData, ReportDetail.class);

                // Copies the page's flow into reportInfo's report flow, which getCollectFlow later
                // sends when collecting.
                reportInfo.setReportFlow(reportDetail.getFlow());
                // oldState is taken only once the page has delivered its detail, so exit compares
                // against the page's initial collect state.
                oldState = isFlow();
                setFlow(oldState);
            }
        });

    }

    /**
     * Toggles collection. With no report flow it returns without a request; when collected it asks
     * for confirmation and deletes the collection, otherwise it adds one.
     */
    private void collection() {
        final String flow = getCollectFlow();
        final String sid = mLoginEvent.getCurrentUser().getSessionId();
        if (flow == null) {
            return;
        }
        if (isFlow()) {
            // The right-button callback only re-enables the title button; the left one sends the
            // delete-collection request.
            new Dialog_Simpler(getmCurrentActivity(), "取消收藏提醒", "你确定取消对此报告单的收藏吗?", "确定", getString(R.string.cancel),
                    new IDialog_Simple_ButtonDo() {

                        @Override
                        public void doSthRight() {
                            title_descp_btn.setClickable(true);
                        }

                        @Override
                        public void doSthLeft() {
                            mHttpEvent.impDecodePosReq(new ReqParamHelper().delCollectReportReq(reportInfo.getHospitalCode(), reportInfo.getReportId(), sid), NullResult.class,
                                    new OnResponseListener() {

                                        @Override
                                        protected void onResponseSuccess(Object result, int errcode, String errmsg) {
                                            title_descp_btn.setClickable(true);
                                            if (errcode == 1) {

                                                setFlow(false);
                                                AbToastUtil.showToast(ReportDetailsActivity.this, "取消收藏成功");
                                            } else {
                                                MmApplication.getInstance().showToast(errmsg, 1);
                                            }
                                        }

                                        @Override
                                        protected void onResponseFailure(HttpException error, String msg) {
                                            title_descp_btn.setClickable(true);
                                            MmApplication.getInstance().showToast(getResources().getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                                        }
                                    });
                        }
                    }).show();
        } else {

            // Adds the collection using the report flow and session id; the response body is
            // requested as a String.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().addCollectReportReq(flow, sid), String.class, new OnResponseListener() {

                @Override
                protected void onResponseSuccess(Object result, int errcode, String errmsg) {
                    title_descp_btn.setClickable(true);
                    if (errcode == 1) {
                        setFlow(true);
                        try {

                            // Expects a response of the form {"body":{"flow":...}}; the returned
                            // flow fills reportInfo and reportDetail only where their flow is
                            // empty. A JSONException is only logged, and the flag was already set
                            // to true above.
                            JSONObject obj = new JSONObject(result.toString());
                            JSONObject body = obj.getJSONObject("body");
                            String retFlow = body.getString("flow");
                            if (reportInfo != null && TextUtils.isEmpty(reportInfo.getFlow())) {
                                reportInfo.setFlow(retFlow);
                            }
                            if (reportDetail != null && TextUtils.isEmpty(reportDetail.getFlow())) {
                                reportDetail.setFlow(retFlow);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AbToastUtil.showToast(ReportDetailsActivity.this, "收藏成功");
                        // After a successful collect, addJifen is called on a JiFenType constant
                        // with the HTTP and login handlers.
                        JiFenType.收藏报告.addJifen(ReportDetailsActivity.this, mHttpEvent, mLoginEvent);
                    } else {
                        MmApplication.getInstance().showToast(errmsg, 1);
                    }
                }

                @Override
                protected void onResponseFailure(HttpException error, String msg) {
                    title_descp_btn.setClickable(true);
                    MmApplication.getInstance().showToast(getResources().getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                }
            });
        }

    }

    // 删除报告
    protected void delReport(final ReportInfo mRInfo) {
        // Confirms, then deletes by hospital code and report id; on errcode 1 it sets RESULT_CODE
        // and finishes so the caller sees the deletion. Any other errcode shows errmsg and keeps
        // the page open.
        new Dialog_Simpler(getmCurrentActivity(), "删除提醒", "你确定删除此报告吗?", "确定", getString(R.string.cancel),
                new IDialog_Simple_ButtonDo() {

                    @Override
                    public void doSthRight() {
                        title_descp_btn.setClickable(true);
                    }

                    @Override
                    public void doSthLeft() {
                        mHttpEvent.impDecodePosReq(new ReqParamHelper().delReport(mRInfo.getHospitalCode(), mRInfo.getReportId()), NullResult.class,
                                new OnResponseListener() {

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        title_descp_btn.setClickable(true);
                                        AbToastUtil.showToast(ReportDetailsActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                                    }

                                    @Override
                                    protected void onResponseSuccess(Object result, int errcode, String errmsg) {
                                        title_descp_btn.setClickable(true);
                                        if (errcode == 1) {
                                            AbToastUtil.showToast(ReportDetailsActivity.this, "删除成功");
                                            setResult(RESULT_CODE);
                                            finish();
                                        } else {
                                            AbToastUtil.showToast(ReportDetailsActivity.this, errmsg);
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Returns false until getReportData has stored a ReportDetail.
     */
    private boolean isFlow() {
        if (reportDetail == null) {
            return false;
        }
        return reportDetail.collectFlag();
    }

    /**
     * Updates the flag on reportDetail only when present, then sets the icon on the UI thread.
     * When isMe() is positive the delete icon is shown whatever the flag.
     */
    private void setFlow(final boolean flag) {
        if (reportDetail != null) {
            reportDetail.collectFlag(flag);
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reportInfo.isMe() <= 0) {
                    if (flag) {
                        title_descp_btn.setImageResource(R.drawable.favorite_blue);
                    } else {
                        title_descp_btn.setImageResource(R.drawable.unfavorite_blue);
                    }
                } else {
                    title_descp_btn.setImageResource(R.drawable.icon_delete_box_black);
                }

            }
        });
    }

    /**
     * Returns reportInfo's report flow, which getReportData overwrites with the value from the
     * page.
     */
    private String getCollectFlow() {
        return reportInfo.getReportFlow();
    }

    @Override
    public void refreshWebView(boolean isAtPerson) {
        if (AppUtil.isNetworkAvailable(this)) {
            if (webView.getUrl() != null && webView.getUrl().equals("file:///android_asset/net_error.html")) {
                webView.loadUrl(AppConfig.getHosWebsiteUrl(hosName, hosCode));
            }
        } else {
            if (isAtPerson) {
                AbToastUtil.showToast(this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        }
    }

    @JavascriptInterface
    public void refresh() {
        // Called from page script; hands MSG_REFRESH to mRefreshHandler instead of touching the
        // WebView here.
        mRefreshHandler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
    }

}
