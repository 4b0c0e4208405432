/*
 * Shows a banner's web page in a JsWebView, with a title bar, an optional share button and a
 * loading progress bar. The banner comes in as the serializable "BANNER_INFO" extra. A link ending
 * in "welfareFunds" is opened only after login, with the user's id number appended. Script on the
 * page can ask the app to open department selection through bannerToAppFunc, or to return login or
 * account details through BankJSInterface. Those replies go back to the page as javascript: URLs
 * loaded after a 100 ms delay, and they are sent only while the page shown is on the banner link's
 * host.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.js.BannerJsInterface;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.IResult;
import com.cynerio.yzt.api.platform.GetYztAccountInfo;
import com.cynerio.yzt.http.YztHttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerActivity extends BasicActivity implements BannerJsInterface.JsCall {

    /**
     * Intent extra key; when the extra is absent the share button is shown.
     */
    public static String SHARE_ABLE = "share_able";

    protected BannerInfo.Banner banner;

    private JsWebView           bannerWeb;

    private ProgressBar         mProgressBar;

    private IIntentEvent        mIntentEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_browser_progress);
        initData();
        // bannerWeb is assigned inside initData, so the interface can only be added after that
        // call.
        bannerWeb.addJavascriptInterface(new BankJSInterface(), "AndroidJknj");
    }

    /**
     * 设置标题头
     */
    @Override
    protected void initViewRightSingleBtn() {
        super.initViewRightSingleBtn();

        tv_title_name.setText(banner.getTitle());

        if (getIntent().getBooleanExtra(SHARE_ABLE, true)) { // 添加分享按钮
            title_descp_btn.setVisibility(View.VISIBLE);
            title_descp_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_btn));
        }
        // The click handler is attached even when the button stays hidden.
        title_descp_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getShareData(banner);
            }
        });

        // The back arrow steps back through the web view's history through the onBackPressed
        // override, while title_left below closes the screen outright.
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Without the extra, no banner is set and neither the title bar nor the web view is set
        // up.
        if (getIntent().hasExtra("BANNER_INFO")) {
            this.banner = (BannerInfo.Banner) getIntent().getSerializableExtra("BANNER_INFO");
            initViewRightSingleBtn();
            initWebView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner;
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        bannerWeb = (JsWebView) findViewById(R.id.banner_web);
        bannerWeb.setJs(new BannerJsInterface(this));
        bannerWeb.setTunToLogin(new JsWebView.TunToLogin() {
            @Override
            public void tunToLogin() {
                mLogicEvent.turnToLoginForResult(BannerActivity.this);
            }
        });
        bannerWeb.setWebViewClient(new JsWebView.JsWebViewClient(bannerWeb) {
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
        bannerWeb.setWebChromeClient(new JsWebView.JsWebChromeClient(bannerWeb) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the header only when the banner has no title of its own
                // and the page title does not look like an address, meaning it starts with neither
                // "http" nor "app".
                if (TextUtils.isEmpty(banner.getTitle()) && !TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("app")) {
                    tv_title_name.setText(title);
                }
            }
        });

        if (banner.getBannerLink().endsWith("welfareFunds")) {
            login(new IResult() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.isLogin()) {
                        // For example, "…/welfareFunds" becomes "…/welfareFunds?idnum=" followed
                        // by the user's id number.
                        String link = banner.getBannerLink() + "?idnum=" + mLoginEvent.getCurrentUser().getIdNo();
                        banner.setBannerLink(link);
                        loadUrl(); // 登陆后load
                    } else {
                        // The page is not shown to a user who did not log in.
                        finish();
                    }
                }
            });
        } else {
            loadUrl();// 直接load
        }
    }

    /**
     * 加载URL
     */
    public void loadUrl() {
        String url = banner.getBannerLink();
        Log.e("url_jiankang", url);
        bannerWeb.loadUrl(url);
    }

    /**
     * 获取分享地址
     * 
     * @param banner
     */
    public void getShareData(BannerInfo.Banner banner) {
        String shareUrl = "";
        if (!TextUtils.isEmpty(banner.getBannerShareLink())) {// 分享地址不为空则使用此地址
            shareUrl = banner.getBannerShareLink();
        } else {// 分享地址为空使用打开地址并对异常地址处理
            shareUrl = banner.getBannerLink();
            // For example, "…/yqzs/packages?appData=x&idNo=1" is cut to "…/yqzs/packages", and
            // "…/yqzs/packages?k=v&idNo=1" is cut to "…/yqzs/packages?k=v".
            if (shareUrl.contains("yqzs/packages")) {// 去掉 appData 参数及其后追加的用户信息；没有 appData 时只去掉追加的用户信息
                int end = shareUrl.indexOf("?appData=", 0);
                if (end < 0) end = shareUrl.indexOf("&idNo=");
                if (end >= 0) shareUrl = shareUrl.substring(0, end);
            }
        }
        // Empty title or description falls back to the visible header text, written back into the
        // banner object.
        if (TextUtils.isEmpty(banner.getTitle())) banner.setTitle(tv_title_name.getText().toString());
        if (TextUtils.isEmpty(banner.getBannerDesc())) banner.setBannerDesc(tv_title_name.getText().toString());

        ShareUtil.share(this, shareUrl, banner.getShareImgUrl(), banner.getTitle(), banner.getBannerDesc());
    }

    @Override
    @JavascriptInterface
    public void bannerToAppFunc(String jsonStr) {
        Intent intent = new Intent();
        String type = "";
        String hosCode = "";
        String hosName = "";
        // getString throws at the first missing key, so any later fields keep their empty
        // defaults; on bad JSON all three stay empty and no page opens.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            type = jsonObject.getString("type");
            hosCode = jsonObject.getString("hosCode");
            hosName = jsonObject.getString("hosName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 通过type获取需要转跳的页面
        if (type.equals("1")) {// 挂号
            intent.setClass(this, DepartmentSelectorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除目标页面之上的页面
        }
        if (intent.getComponent() == null) return;
        // 跳转页面传递参数
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("HOSPITAL_NAME", hosName);
        startActivity(intent);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);

    }

    @Override
    public void onBackPressed() {
        bannerWeb.onBackPressed();
    }

    @Override
    public void finish() {
        // With this extra set, closing the page also opens the main tab screen.
        if (getIntent().hasExtra("TO_MAIN_TAB")) {
            startActivity(new Intent(this, MainTabActivity.class));
        }

        super.finish();
    }

    public class BankJSInterface {

        @JavascriptInterface
        public void getLoginInfo() {
            // Bridge methods are invoked off the main thread, so the work is posted to the UI
            // thread before the page's address is checked.
            runOnUiThread(() -> { if (isOwnPage()) checkLogin(); });
        }

        @JavascriptInterface
        public void getYztInfo() {
            runOnUiThread(() -> { if (isOwnPage()) getYztState(); });
        }
    }

    /** 只答本页所开地址的主机上的网页：页内导航到的别处网页取不到身份证号（网页地址只在主线程上读） */
    private boolean isOwnPage() {
        // String.valueOf turns a null URL into "null", which parses with no host, so the check
        // returns false.
        String host = Uri.parse(String.valueOf(bannerWeb.getUrl())).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(banner.getBannerLink()).getHost());
    }

    public void checkLogin() {
        // When turnToLoginForResult returns false, the id number is sent at once; otherwise the
        // reply is sent from onActivityResult under request code 9999.
        if (!mLogicEvent.turnToLoginForResult(this, 9999)) {
            loadJs("javascript:getLoginMessage({\"idnum\":\"" + mLoginEvent.getCurrentUser().getIdNo() + "\"})");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bannerWeb.onActivityResult_2(requestCode, resultCode, data);
        // Sends the id number to the page only after a login started by checkLogin succeeds.
        if (requestCode == 9999 && resultCode == ActivityResult.RESULT_LOGIN) {
            loadJs("javascript:getLoginMessage({\"idnum\":\"" + mLoginEvent.getCurrentUser().getIdNo() + "\"})");
        }

        if (bannerWeb.onActivityResult_2(requestCode, resultCode, data)) {
        }
    }

    private void getYztState() {
        MmApplication.getInstance().showProgressDialog(this);
        new GetYztAccountInfo(mLoginEvent.getCurrentUser().getIdNo()).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                // An existing account gets the id number; otherwise getYztMessage is called with
                // no argument.
                if ("1".equals(response.keyString("isExist"))) {
                    loadJs("javascript:getYztMessage({\"idnum\":\"" + mLoginEvent.getCurrentUser().getIdNo() + "\"})");
                } else {
                    loadJs("javascript:getYztMessage()");
                }
            }
        });
    }

    /**
     * 加载js，用于js和应用通信
     * 
     * @param url
     */
    private void loadJs(final String url) {
        // postDelayed runs the load on the view's UI thread 100 ms later.
        bannerWeb.postDelayed(() -> bannerWeb.loadUrl(url), 100);
    }

    private Runnable jiFenCallBack;

    @Override
    protected void onDestroy() {
        if (bannerWeb != null) {
            // Pending callbacks are removed before the web view is destroyed, so none runs against
            // a destroyed view.
            bannerWeb.removeCallbacks(jiFenCallBack);
            bannerWeb.destroy();
        }
        super.onDestroy();
    }

}
