/*
 * Shows a hospital's inpatient web pages in a WebView and lets those pages start a deposit payment
 * and get its result back. onCreate reads the hospital code and name from the intent; getUrl then
 * fetches a server parameter holding a JSON object of page URLs keyed by hospital code and keeps
 * the entry for hosCode, and initWebView configures the WebView and loads it. Page script reaches
 * this activity through two bridge names: payReq starts a payment, close steps back or finishes,
 * and refresh hands work to mRefreshHandler. refreshWebView reloads the stored URL once the
 * offline error page has been shown and the network is back.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.HosCharge;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.eventdispatch.imp.ImpPayInhosAccDeposit;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;

public class MineHospitalizationActivity extends BasicActivity implements RefreshHandler.IRefreshWebView {

    public static final String remove_tab    = "&home=1";
    /**
     * Built with this activity as its IRefreshWebView; bridge methods post MSG_PROGRESS or
     * MSG_REFRESH here so that UI work is not done from the bridge thread.
     */
    private Handler mRefreshHandler = new RefreshHandler(this);
    private String hosCode;
    private String hosName;
    private WebView webView;
    /**
     * Page address for hosCode, set only by getUrl; it stays null until that request succeeds, and
     * refreshWebView reloads it after an error.
     */
    private String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional; without HOSPITAL_CODE, hosCode stays null and the URL lookup
        // finds nothing.
        if (getIntent().hasExtra("HOSPITAL_CODE")) {
            hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
        }
        if (getIntent().hasExtra("HOSPITAL_NAME")) {
            hosName = getIntent().getStringExtra("HOSPITAL_NAME");
        }
        initViewTitleNoButton();
        // On a new instance htmlUrl is still null, so the URL is fetched first.
        if (TextUtils.isEmpty(htmlUrl)) {
            getUrl();
        } else {
            initWebView();
        }
    }

    /**
     * Requests the parameter jknj_zy_url_list, whose value maps hospital codes to page URLs; with
     * value {"A1":"u1","B2":"u2"} and hosCode A1, htmlUrl becomes u1 and the page loads.
     */
    private void getUrl() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("jknj_zy_url_list"),ProductParam.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int resultCode, String msg) {
                // resultCode 1 marks success; any other code shows the server's message instead.
                if (resultCode == 1) {
                    ProductParam param = (ProductParam) obj;
                    // A malformed value, a null param or a missing key all leave htmlUrl empty, so
                    // the toast below that the feature is unavailable is shown.
                    try {
                        JSONObject urlsByHosCode = JSON.parseObject(param.getParamValue());
                        htmlUrl = urlsByHosCode.getString(hosCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(htmlUrl)) {
                        initWebView();
                    } else {
                        UtilApp.showToast("暂未开放此功能");
                    }
                } else {
                    UtilApp.showToast(msg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException httpException, String msg) {
                // Concatenating with "" turns a null msg into the text "null".
                UtilApp.showToast("" + msg);
            }
        });
    }

    @Override
    protected void initViewTitleNoButton() {
        // The back arrow finishes the screen at once rather than stepping back through page
        // history as close does.
        super.initViewTitleNoButton();
        tv_title_name.setText("我的住院");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Reached only once a URL is known, so the WebView stays blank until getUrl succeeds.
        webView = (WebView) findViewById(R.id.hospitalization_web_view);
        // Script must run because the page calls payReq, close and refresh through the bridges
        // added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 低版本系统移除系统自带的JS接口
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        //开启DOM缓存，关闭的话H5自身的一些操作是无效的
        webView.getSettings().setDomStorageEnabled(true);
        // 设置缓存大小，我这里设置的是5M
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        // 设置缓存路径,设置缓存路径需要保证app进程对其有读写权限，否则会出现缓存不生效的问题
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置AppCache可用
        webView.getSettings().setAppCacheEnabled(true);
        //设置AppCache的路径
        webView.getSettings().setAppCachePath(appCachePath);
        //开启数据库存储
        webView.getSettings().setDatabaseEnabled(true);
        // From Lollipop, third-party cookies are switched per WebView; older versions have only
        // the global cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // 允许file协议页面中的JS访问其他file内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // 当加载网页的某个资源发生错误时会回调,这里主要处理加载网络失败的情况
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error swaps in the bundled offline page; refreshWebView recognises it
                // by this same URL.
                view.loadUrl("file:///android_asset/net_error.html");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, the offline page included, opens the shared progress dialog,
                // and onPageFinished closes it.
                MmApplication.getInstance().showProgressDialog(MineHospitalizationActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MmApplication.getInstance().dismissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow each link itself instead of passing it
                // to another app.
                return false;
            }
        });
        // The same object is exposed under two names, so page script can call Refresh.refresh() or
        // jsInterface.payReq(...).
        webView.addJavascriptInterface(this, "Refresh");
        webView.addJavascriptInterface(this, "jsInterface");

        webView.loadUrl(htmlUrl);
    }

    @JavascriptInterface
    public void payReq(String payInfoJsonData) {
        Log.d("aaa", "payInfoJsonData:" + payInfoJsonData);
        HosCharge hosCharge;
        try {
            hosCharge = JSON.parseObject(payInfoJsonData, HosCharge.class);
        } catch (Exception e) {
            hosCharge = new HosCharge();
        }
        String type = hosCharge == null ? null : hosCharge.getBusinessType();
        if (type == null) {
            return;
        }
        switch (type) {
            case "Hospitalization_Charge":
                hosChargeReq(hosCharge);
                break;
        }
    }

    @JavascriptInterface
    private void hosChargeReq(final HosCharge hosCharge) {
        if (hosCharge == null) {
            return;
        }
        // The progress indicator is requested through the handler because this runs on the bridge
        // thread.
        mRefreshHandler.sendEmptyMessage(RefreshHandler.MSG_PROGRESS);
        ImpPayInhosAccDeposit deposit = new ImpPayInhosAccDeposit(MineHospitalizationActivity.this, "23101", hosCharge) {
            @Override
            @JavascriptInterface
            public void quearyResult(boolean success) {
                // Builds {"rcptStreamNo":<order id>,"zyFlow":<charge zyFlow>} from orderPay, a
                // field of ImpPayInhosAccDeposit; the success flag is not read, so the page's
                // payCallBack gets this data either way.
                String jsonData =
                        "{\"rcptStreamNo\":\"" + orderPay.getBody().getOrderId() + "\",\"zyFlow\":\""
                                + hosCharge.getZyFlow() + "\"}";
                // loadUrl has to run on the WebView's thread, so the javascript: call is posted to
                // it.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        final String call = "javascript:payCallBack('" + jsonData + "')";
                        webView.loadUrl(call);
                    }
                });
            }

            @Override
            public void doSthRight() {
                // After the parent's handling, opens MainTabActivity with FLAG_ACTIVITY_NEW_TASK.
                super.doSthRight();
                Intent intent = new Intent();
                intent.setClass(getmCurrentActivity(), MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getmCurrentActivity().startActivity(intent);
            }
            @Override
            public void doSthLeft() {
                // After the parent's handling, sends the user to login through this activity's
                // logic event.
                super.doSthLeft();
                MineHospitalizationActivity.this.mLogicEvent.turnToLoginForResult(getmCurrentActivity());
            }
        };
        deposit.startPay();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_hospitalization;
    }

    @JavascriptInterface
    public void close() {
        // The page calls this on the bridge's thread; a WebView is used only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Steps back through page history first and finishes only when there is none.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void refresh() {
        // Only posts MSG_REFRESH, so the WebView is not touched from the bridge thread.
        mRefreshHandler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
    }

    @Override
    public void refreshWebView(boolean reload) {
        if(AppUtil.isNetworkAvailable(this)){
            // getUrl() is null before the first load, so it is checked before comparing.
            if(webView.getUrl()!=null && webView.getUrl().equals("file:///android_asset/net_error.html")) {
                webView.loadUrl(htmlUrl);
            }
        }else{
            if(reload){
                AbToastUtil.showToast(this,getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        }
    }
}
