/*
 * Shows a web page in a JsWebView under a title bar with optional share and favourite buttons,
 * configured through intent extras that the static start methods set. When shareData is called it
 * stores the article's share fields, reveals the share button and, for a logged-in user with
 * favourites enabled, asks the server whether the article is already a favourite; collection then
 * adds or cancels it, and finish reports SET_RESULT when that state differs from the one last
 * fetched. A points reward is scheduled five seconds after each loaded URL that does not contain
 * "list", unless ADD_JF was passed as false. For the title "健康档案" a 30-second reading countdown
 * runs only when the server reports read status "0", then posts a read-completion report.
 * onDestroy removes pending reward callbacks and cancels the countdown, and goBack and
 * startYztRecharge are exposed to page script under the name "android".
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.flj.JkRead;
import com.prirator.mm.api.flj.QueryReadStatus;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.CollectFlag;
import com.prirator.mm.entity.JiFenType;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.js.CallBack.feature;
import com.prirator.mm.js.NewsJsInterface;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.welfaregold.WelfareGoldActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.yzt.activity.YZTChongZhiActivity;
import com.cynerio.yzt.activity.YZTResultActivity;
import com.lidroid.xutils.exception.HttpException;

public class NewsDetailActivity extends BasicActivity implements feature.Rumor, feature.ProfessorOnline, NewsJsInterface.ShareData {
    /**
     * Result code set by finish only when the favourite selection differs from the state last
     * fetched, so a caller of startForResult can tell whether to refresh.
     */
    public static final int SET_RESULT = 545;
    private JsWebView newsDetailWeb;
    private IIntentEvent mIntentEvent;
    private String htmlUrl = "";
    private String titleName;
    private ProgressBar mProgressBar;
    private Handler handler = new Handler();
    /**
     * Kept in a field so the same Runnable passed to postDelayed can be removed again in
     * onDestroy.
     */
    private Runnable jiFenCallBack = new Runnable() {
        @Override
        public void run() {
            JiFenType.看帖.addJifen(NewsDetailActivity.this, mHttpEvent, mLoginEvent);
        }
    };
    private String title = "";
    private String content = "";
    private String imgSrc = "";
    private String time = "";
    private String articleId = "";
    /**
     * Favourite state last reported by the server in isCollection; finish compares the button's
     * selected state against it.
     */
    private boolean oldState = false;
    public static String HEART_ABLE = "heart_able";//是否显示收藏功能
    public static String SHARE_ABLE = "share_able";
    /**
     * onCreate defaults this to true when the extra is absent, so only the six-argument start (and
     * the five-argument one, which passes false) can turn the reward off.
     */
    public static String ADD_JF = "ADD_JF";//是否加积分
    public static String SHOW_TITLE = "show_title";//是否显示title
    /**
     * These defaults are overwritten from the intent in onCreate before any view is set up.
     */
    private boolean heartAble = true;
    private boolean shareAbel = true;
    private boolean addJF = true;

    private ConstraintLayout clActivity;
    private TextView tvCountDown;

    /**
     * Pre-fills the share fields, so with a non-empty shareTitle the share button is visible
     * before shareData is ever called; ADD_JF is not put, so the reward stays on.
     */
    public static void start(Context context, String title, String url, boolean heartAbel, String shareTitle, String shareIconUrl, String shareContent) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra("title", title);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareImage", shareIconUrl);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra(SHARE_ABLE, true);
        intent.putExtra(HEART_ABLE, heartAbel);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url, boolean shareAble, boolean heartAble) {
        // Passes addJF false, so pages opened through this overload never schedule the points
        // reward.
        start(context, title, url, shareAble, heartAble, false);
    }

    public static void start(Context context, String title, String url, boolean shareAble, boolean heartAble, boolean addJF) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra("title", title);
        intent.putExtra(ADD_JF, addJF);
        intent.putExtra(SHARE_ABLE, shareAble);
        intent.putExtra(HEART_ABLE, heartAble);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param url
     * @param shareTitle 是否显示title
     */
    public static void start(Context context, String url, boolean shareTitle) {
        // The shareTitle parameter actually controls SHOW_TITLE; no "title" extra is put, so
        // titleName is null and the bar shows "文章详情" until onReceivedTitle replaces it with the
        // page title.
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra(SHOW_TITLE, shareTitle);
        intent.putExtra(SHARE_ABLE, false);
        intent.putExtra(HEART_ABLE, false);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, boolean shareAble, boolean heartAble) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra(SHARE_ABLE, shareAble);
        intent.putExtra(HEART_ABLE, heartAble);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String url, boolean shareAble, boolean heartAble, int requestCode) {
        // Same extras as the four-argument start, but the caller receives SET_RESULT through
        // onActivityResult when the favourite state changed.
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra(SHARE_ABLE, shareAble);
        intent.putExtra(HEART_ABLE, heartAble);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViewRightSingleBtn, which decides from shareAbel and heartAble whether
        // to wire the share and favourite buttons.
        heartAble = getIntent().getBooleanExtra(HEART_ABLE, true);
        shareAbel = getIntent().getBooleanExtra(SHARE_ABLE, true);
        addJF = getIntent().getBooleanExtra(ADD_JF, true);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_browser_progress);

        clActivity = (ConstraintLayout) findViewById(R.id.cl_activity);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        findViewById(R.id.iv_activity_delete).setOnClickListener(view -> clActivity.setVisibility(View.GONE));

        // Order matters: initViewRightSingleBtn sets titleName, which countDown checks, and
        // initData sets htmlUrl before the page is loaded.
        initViewRightSingleBtn();
        initData();
        countDown();

        // Shown after loading has already started; the WebViewClient dismisses it in
        // onPageStarted.
        MmApplication.getInstance().showProgressDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initViewRightSingleBtn() {
        // SHOW_TITLE defaults to true, so only the three-argument start can hide the title view.
        boolean isNeedTitle = getIntent().getBooleanExtra(SHOW_TITLE, true);
        if (!isNeedTitle) {
            findViewById(R.id.news_detail_title).setVisibility(View.GONE);
        }
        super.initViewRightSingleBtn();
        Intent intent = getIntent();
        titleName = intent.getStringExtra("title");
        // hasExtra guards keep the "" defaults when an extra is absent, so the TextUtils.isEmpty
        // checks below treat it as missing.
        if (intent.hasExtra("shareTitle")) {
            title = intent.getStringExtra("shareTitle");
        }
        if (intent.hasExtra("shareImage")) {
            imgSrc = intent.getStringExtra("shareImage");
        }
        if (intent.hasExtra("shareContent")) {
            content = intent.getStringExtra("shareContent");
        }
        if (TextUtils.isEmpty(titleName)) {
            tv_title_name.setText("文章详情");
        } else {
            tv_title_name.setText(titleName);
        }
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

        // The share button is shown here only when a share title came with the intent; otherwise
        // shareData reveals it later.
        if (TextUtils.isEmpty(title)) {
            title_descp_btn.setVisibility(View.GONE);
        } else {
            title_descp_btn.setVisibility(View.VISIBLE);
        }
        if (shareAbel) {
            title_descp_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_btn));
            title_descp_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The posted Runnable reads title, imgSrc and content when it runs, so it
                    // shares whatever shareData stored last.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(title)) {
                                ShareUtil.share(NewsDetailActivity.this, htmlUrl, imgSrc, title, content);
                            } else {
                                MmApplication.getInstance().showToast("获取信息失败", 1);
                            }

                        }
                    });
                }
            });
        }

        // Hidden until shareData confirms that the user is logged in and favourites are enabled.
        title_sub_btn = (ImageView) findViewById(R.id.title_sub_btn);
        title_sub_btn.setVisibility(View.GONE);
        if (heartAble) {
            title_sub_btn.setImageResource(R.drawable.unfavorite);
            title_sub_btn.setBackgroundResource(com.cynerio.newlib.R.color.white);
            title_sub_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // turnToLoginForResult returns true when the user is not logged in and was
                    // sent to log in; onActivityResult re-queries the favourite state for
                    // requestCode 99 with resultCode 999.
                    if (mLogicEvent.turnToLoginForResult(NewsDetailActivity.this)) {//未登录
                        return;
                    }
                    collection();
                }
            });
        }
    }

    private void initData() {
        if (getIntent().hasExtra("HTML_URL")) {
            htmlUrl = getIntent().getStringExtra("HTML_URL");
        }
        initWebView();
    }

    private void initWebView() {
        newsDetailWeb = (JsWebView) findViewById(R.id.news_detail_web);
        newsDetailWeb.setTunToLogin(new JsWebView.TunToLogin() {
            @Override
            public void tunToLogin() {
                mLogicEvent.turnToLoginForResult(NewsDetailActivity.this);
            }
        });
        newsDetailWeb.setLoadUrl(new JsWebView.LoadUrl() {
            @Override
            public void loadUrl(String loadedUrl) {
                // Each qualifying load posts its own delayed reward, so several loads within five
                // seconds leave several pending; onDestroy removes all of them by reference.
                if (!loadedUrl.contains("list")) {
                    if (addJF)
                        newsDetailWeb.postDelayed(jiFenCallBack, 5 * 1000);
                }
            }
        });
        newsDetailWeb.setWebViewClient(new JsWebView.JsWebViewClient(newsDetailWeb) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MmApplication.getInstance().dismissProgressDialog();
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        newsDetailWeb.setWebChromeClient(new JsWebView.JsWebChromeClient(newsDetailWeb) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Uses the page title only when no "title" extra was given: an extra of "" leaves
                // titleName as "" rather than null, so the bar keeps "文章详情".
                if (!TextUtils.isEmpty(title) && titleName == null) {
                    tv_title_name.setText(title);
                }
            }
        });
        // Makes this activity's @JavascriptInterface methods, goBack and startYztRecharge,
        // callable from page script as "android".
        newsDetailWeb.addJavascriptInterface(this, "android");
        newsDetailWeb.loadUrl(htmlUrl);
    }

    private CountDownTimer timer;

    private void countDown() {
        findViewById(R.id.iv_activity).setOnClickListener(view ->
                startActivity(new Intent(this, WelfareGoldActivity.class)));
        // The reading task exists only for this title; for every other page timer stays null.
        if ("健康档案".equals(titleName)) {
            // Ticks every second for 30 seconds; with 29,600 ms left, 29600 / 1000 is 29 in
            // integer division, so the text reads "浏览29秒".
            timer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCountDown.setText("浏览" + millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tvCountDown.setText("浏览完成");
                    // 上报阅读完成
                    new JkRead(currentUser().getIdNo(), "0").post(new CallBack() {
                        @Override
                        protected void onResponse(Response response) {
                        }
                    });
                }
            };

            // The panel is shown before the read status is known; the response only decides
            // whether the countdown text is visible.
            clActivity.setVisibility(View.VISIBLE);

            // 查询阅读状态，0 时开始倒计时，否则隐藏倒计时
            new QueryReadStatus(currentUser().getIdNo(), "0").post(new CallBack() {
                @Override
                protected void onResponse(Response response) {
                    // timer is set to null in onDestroy, so a response arriving after destruction
                    // does not start a countdown.
                    if (timer == null) {
                        return;
                    }
                    // "0" means not yet read; any other value, including null, hides the countdown
                    // and never starts the timer.
                    if ("0".equals(response.getRspData())) {
                        tvCountDown.setVisibility(View.VISIBLE);
                        timer.start();
                    } else {
                        tvCountDown.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onEnd() {
                }
            });
        }
    }

    @JavascriptInterface
    public void goBack() {
        // Methods called from page script run off the UI thread, so WebView navigation and finish
        // are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newsDetailWeb.canGoBack()) {
                    newsDetailWeb.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void startYztRecharge() {
        runOnUiThread(() -> {
            // Sets the static YZTResultActivity.czToClass to this class before launching the
            // recharge screen with -1.0 and 0.0.
            YZTResultActivity.czToClass = NewsDetailActivity.class;
            YZTChongZhiActivity.start(this, -1.0, 0.0);
        });
    }

    @Override
    public void shareData(String title, String content, String imgSrc, String articleId, String time) {
        this.title = title;
        this.content = content;
        this.imgSrc = imgSrc;
        this.articleId = articleId;
        this.time = time;
        if (shareAbel) {
            runOnUiThread(() -> title_descp_btn.setVisibility(View.VISIBLE));
        }
        // The favourite query runs only for a logged-in user; otherwise the favourite button stays
        // hidden.
        if (heartAble && mLoginEvent.isLogin())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    title_sub_btn.setVisibility(View.VISIBLE);
                    isCollection(NewsDetailActivity.this.articleId);
                }
            });
    }

    @Override
    public void openYaoYan(String rumorId) {
        // An empty id opens the rumor list instead of a single rumor.
        if (TextUtils.isEmpty(rumorId)) {
            startActivity(new Intent(this, YaoYanListActivity.class));
        } else {
            YaoYanDetailActivity.start(this, rumorId);
        }
    }

    @Override
    public void openZhuanJia(String professorId) {
        // An empty professor id is ignored and nothing opens.
        if (!TextUtils.isEmpty(professorId)) {
            ZiXunInfoActivity.start(this, professorId);
        }
    }


    @Override
    public void onBackPressed() {
        // Stepping back in web history hides both buttons; they reappear only if shareData is
        // called again.
        if (newsDetailWeb != null && newsDetailWeb.canGoBack()) {
            title_descp_btn.setVisibility(View.GONE);
            title_sub_btn.setVisibility(View.GONE);
            newsDetailWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        try {
            // Example: oldState false, the user adds a favourite, so the button is selected and
            // SET_RESULT is set; adding and then cancelling returns to false and sets nothing.
            if (title_sub_btn.isSelected() != oldState) {
                setResult(SET_RESULT);
            }
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    private void isCollection(String id) {
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        // No request is made without a session id or an article id, so the button keeps its
        // previous image and selection.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(id)) {
            return;
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().hasCollection(id, sessionId), CollectFlag.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object resultData, int resultCode, String msg) {
                if (resultCode == 1) {
                    CollectFlag collectFlag = (CollectFlag) resultData;
                    title_sub_btn.setImageResource(R.drawable.selector_favorite_time);
                    // Stores the server's answer in oldState and on the button in one assignment,
                    // so later changes are measured against this fetch.
                    NewsDetailActivity.this.title_sub_btn.setSelected(oldState = collectFlag.isCollect());
                    NewsDetailActivity.this.title_sub_btn.setClickable(true);
                }
            }

            @Override
            public void onResponseFailure(HttpException e, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
            }
        });
    }

    private void collection() {
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(articleId)) {
            return;
        }
        // The selected state decides whether this click cancels or adds; it changes only when
        // resultCode is 1, and oldState stays as fetched so finish can detect the change.
        if (title_sub_btn.isSelected()) {
            mHttpEvent.impDecodePosReq(new ReqParamHelper().cancelCollection(articleId, sessionId), NullResult.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object resultData, int resultCode, String msg) {
                    if (resultCode == 1) {
                        title_sub_btn.setSelected(false);
                        MmApplication.getInstance().showToast("取消收藏成功", 1);
                    } else {
                        MmApplication.getInstance().showToast(msg + "", 1);
                    }
                }

                @Override
                public void onResponseFailure(HttpException e, String msg) {
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                }
            });
        } else {
            // Saves the WebView's current URL, which can differ from htmlUrl after in-page
            // navigation.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().addCollection(sessionId, time, title, content, imgSrc, newsDetailWeb.getUrl(), articleId), NullResult.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object resultData, int resultCode, String msg) {
                    if (resultCode == 1) {
                        title_sub_btn.setSelected(true);
                        MmApplication.getInstance().showToast("添加收藏成功", 1);
                    } else {
                        MmApplication.getInstance().showToast(msg + "", 1);
                    }
                }

                @Override
                public void onResponseFailure(HttpException e, String msg) {
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the JsWebView first, so its own request handling sees every result before
        // the favourite check.
        newsDetailWeb.onActivityResult_2(requestCode, resultCode, data);
        // Re-fetches the favourite state after the login flow started from the favourite button or
        // the page reports back.
        if (requestCode == 99 && resultCode == 999) {
            isCollection(articleId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (newsDetailWeb != null) {
            // Pending reward callbacks are removed before destroy, so none fires after the
            // activity is gone.
            newsDetailWeb.removeCallbacks(jiFenCallBack);
            newsDetailWeb.destroy();
        }
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a late QueryReadStatus response return early instead of
            // starting a cancelled timer.
            timer = null;
        }
        super.onDestroy();
    }


}
