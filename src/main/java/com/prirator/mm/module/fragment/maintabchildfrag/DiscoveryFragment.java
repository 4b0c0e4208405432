/*
 * Hosts a web page in a JsWebView and turns the page's JavaScript calls into native screens. The
 * fragment keeps its instance across activity recreation, so the layout is inflated once and
 * reused. initWebView runs on every view creation: it reattaches the link handler and JS bridge
 * and reloads the start page. Bridge calls reach dispatcher, which forwards them to dispatch.
 * dispatch reads a feature name from JSON, usually logs an analytics event and opens the matching
 * screen. Two features may first go to login and then resume in onActivityResult by request code,
 * while visibility changes drive page analytics and a reload after a network error page.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.js.JsInterface;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.BMIActivity;
import com.prirator.mm.module.activity.ChildBirthActivity;
import com.prirator.mm.module.activity.ExpertAnswerEssenceActivity;
import com.prirator.mm.module.activity.InsuranceActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.VaccineListActivity;
import com.prirator.mm.module.activity.YaoYanListActivity;
import com.prirator.mm.module.activity.ZhuanJiaWDActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 发现页面
 */
public class DiscoveryFragment extends BasicFragment implements RefreshHandler.IRefreshWebView, JsInterface.JsCall {

    /**
     * Inflated once and returned again on later onCreateView calls. It is cleared in onDestroyView
     * only when the activity is changing configuration, so a fresh layout is inflated for the new
     * activity.
     */
    private View mRootView;

    private JsWebView newsWebView;
    /**
     * Set in onCreate so that setUserVisibleHint, which can be called before creation, skips
     * analytics and refresh until the fragment exists.
     */
    protected boolean isCreated = false;// 是否已经创建

    /**
     * Request codes handed to the login step so that onActivityResult can tell which feature to
     * resume.
     */
    private static final int JKDA = 645;
    private static final int ANSWER_ESSENCE = 1612;
    private static final int LEYUE = 4632;

    public static DiscoveryFragment newInstance() {
        DiscoveryFragment frag = new DiscoveryFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, which is why mRootView and newsWebView
        // may already be set when onCreateView runs.
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView, which finds the WebView and wires the search button, runs only on the first
        // inflate.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_discovery, container, false);
            initView();
        }
        // A reused view may still be attached to an earlier container, and returning it while it
        // has a parent would make adding it throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs even for a reused view, so the start page is loaded again each time the view is
        // handed out.
        initWebView();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            mRootView = null;
        }
    }

    private void initView() {
        newsWebView = (JsWebView) mRootView.findViewById(R.id.discover_web_view);
        newsWebView.setFocusable(false);
        mRootView.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens in its own NewsDetailActivity screen instead of inside the embedded
                // page.
                NewsDetailActivity.start(view.getContext(), com.cynerio.newlib.config.AppConfig.url("http://mhos.health.example/discover/index#/search"), false);
            }
        });
    }

    private void initWebView() {
        newsWebView.setWebViewClient(new JsWebView.JsWebViewClient(newsWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The base client gets the first chance. A url it does not handle is passed
                // through AppConfig.addRemovTab and opened in NewsDetailActivity. Returning true
                // in both cases keeps the embedded WebView on its current page.
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    url = AppConfig.addRemovTab(url);
                    NewsDetailActivity.start(getActivity(), url, true, true);
                }
                return true;
            }
        });

        // 支持javascript
        newsWebView.setJs(new JsInterface(this));
        // refreshWebView reloads this same start url when it finds the error page showing.
        newsWebView.loadUrl(AppConfig.getNewsTargetUrl("0"));
    }

    /**
     * 发现界面入口
     *
     * @param jsonstr {"type":"discovery","feature":"consult"}
     */
    @JavascriptInterface
    public void dispatch(String jsonstr) {
        // A string that is not valid JSON makes the JSONObject constructor throw, and the catch
        // below ends the call with nothing shown. A type other than "discovery" is also ignored.
        try {
            JSONObject json = new JSONObject(jsonstr);
            String type = json.optString("type");
            if ("discovery".equals(type)) {
                String featureStr = json.optString("feature");
                // For example, {"type":"discovery","feature":"BMI"} logs "discovery_BMI" and opens
                // BMIActivity. The match is case-sensitive, and a missing feature reads as "" from
                // optString, so it falls to default and shows the not-open toast.
                switch (featureStr) {
                    case "insurance": // 保险
                        MobclickAgent.onEvent(getActivity(), "discovery_insurance");
                        startActivity(new Intent(getActivity(), InsuranceActivity.class));
                        break;
                    case "consult": // 问诊
                        MobclickAgent.onEvent(getActivity(), "discovery_consult");
                        startActivity(new Intent(getActivity(), ZhuanJiaWDActivity.class));
                        break;
                    case "BMI": // BMI
                        MobclickAgent.onEvent(getActivity(), "discovery_BMI");
                        startActivity(new Intent(getActivity(), BMIActivity.class));
                        break;
                    case "vaccine": // 疫苗
                        MobclickAgent.onEvent(getActivity(), "discovery_vaccine");
                        startActivity(new Intent(getActivity(), VaccineListActivity.class));
                        break;
                    case "childbirth": // 生育
                        MobclickAgent.onEvent(getActivity(), "discovery_childbirth");
                        startActivity(new Intent(getActivity(), ChildBirthActivity.class));
                        break;
                    case "shop": // 商城
                        // Shows a toast and logs an event but opens nothing.
                        MmApplication.getInstance().showToast("此功能已关闭", Toast.LENGTH_LONG);
                        MobclickAgent.onEvent(getActivity(), "discover_shop");
                        break;
                    case "rumor": // 谣言
                        // Opens its list without logging an analytics event.
                        startActivity(new Intent(getActivity(), YaoYanListActivity.class));
                        break;
                    case "guide": // 医院攻略
                        MobclickAgent.onEvent(getActivity(), "discover_yiyuan_gonglue");
                        // Builds an article-list url through AppConfig.getArticleList and opens it
                        // under a fixed title.
                        String rumourUrl = AppConfig.getArticleList("759", "", true);
                        NewsDetailActivity.start(getActivity(), "医院攻略", rumourUrl, false , false);
                        break;
                    case "livecast":// 直播精选
                        // Checks the network before opening; when offline, only a toast is shown.
                        // sightline below follows the same pattern.
                        if (AppUtil.isNetworkAvailable(getActivity())) {
                            String url = com.cynerio.newlib.config.AppConfig.url("http://mhos.health.example/app/article_list?nodeId=532&imgShow=1");
                            NewsDetailActivity.start(getActivity(), "直播精选", url, true, true);
                        } else {
                            MmApplication.getInstance().showToast("网络异常，请稍后重试", Toast.LENGTH_LONG);
                        }
                        break;
                    case "sightline": // 医疗视线
                        if (AppUtil.isNetworkAvailable(getActivity())) {
                            String url = com.cynerio.newlib.config.AppConfig.url("http://mhos.health.example/app/article_list?nodeId=100032&imgShow=1");
                            NewsDetailActivity.start(getActivity(), "医疗视线", url, true, true);
                        } else {
                            MmApplication.getInstance().showToast("网络异常，请稍后重试", Toast.LENGTH_LONG);
                        }
                        break;
                    case "answerEssence":// 答毒精选
                        // Opens the screen at once only when turnToLoginForResult returns false.
                        // Otherwise the same screen is opened later from onActivityResult when
                        // RESULT_LOGIN comes back with ANSWER_ESSENCE.
                        if (!mLogicEvent.turnToLoginForResult(getActivity(), ANSWER_ESSENCE)) {
                            startActivity(new Intent(getActivity(), ExpertAnswerEssenceActivity.class));
                        }
                        break;
                    case "jkda":// 健康档案
                        if (!mLogicEvent.turnToLoginForResult(getActivity(), JKDA)) {
                            // The url carries the current user's getIdNo value. onActivityResult
                            // builds the same url for the path that goes through login.
                            String jkdaURL = com.cynerio.newlib.config.AppConfig.url("http://mhos.health.example/app/jkda?id=" + mLoginEvent.getCurrentUser().getIdNo());
                            NewsDetailActivity.start(getActivity(), "健康档案", jkdaURL, false, false);
                        }
                        break;
                    default: // 未开放
                        MmApplication.getInstance().showToast("此功能暂未开放", Toast.LENGTH_LONG);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the value is already true while the base onResume runs.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreate, when there is nothing to track or reload yet.
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            Log.i("aaa", "on**Resume:" + getClass().getSimpleName());
            MobclickAgent.onPageStart(getClass().getSimpleName());
            // Passes false, so becoming visible while offline shows no toast.
            refreshWebView(false);
        } else {
            Log.i("aaa", "on**Pause:" + getClass().getSimpleName());
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void refreshWebView(boolean isToastNetError) {
        // Reloads only when online and the WebView shows the bundled net_error.html asset, and any
        // other page is left alone. Offline, a toast appears only if isToastNetError is true.
        if (AppUtil.isNetworkAvailable(getActivity())) {
            // A null url means nothing has loaded yet, and returning here keeps equals from being
            // called on null.
            if (newsWebView == null || newsWebView.getUrl() == null) {
                return;
            }
            String errorUrl = "file:///android_asset/net_error.html";
            if (newsWebView.getUrl().equals(errorUrl)) {
                newsWebView.loadUrl(AppConfig.getNewsTargetUrl("0"));
            }
        } else if (isToastNetError) {
            AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
        }
    }

    public void updateUrl(String url) {
        // Needs the view to have been created, because newsWebView is first set in initView.
        newsWebView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_LOGIN result resumes a feature. Other result codes and unmatched request
        // codes do nothing.
        if (resultCode == ActivityResult.RESULT_LOGIN) {
            if (requestCode == ANSWER_ESSENCE) {
                // 答毒菁华
                startActivity(new Intent(getActivity(), ExpertAnswerEssenceActivity.class));
            } else if (requestCode == JKDA) {
                // 健康档案
                String url = com.cynerio.newlib.config.AppConfig.url("http://mhos.health.example/app/jkda?id=" + mLoginEvent.getCurrentUser().getIdNo());
                NewsDetailActivity.start(getActivity(), "健康档案", url, false, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsWebView != null) {
            // The WebView is destroyed here rather than in onDestroyView because the retained
            // fragment reuses the same view when its view is recreated.
            newsWebView.destroy();
        }
    }

    @Override
    public void payReq(String params) {
    }

    @Override
    public void dispatcher(String data) {
        // Bridge entry point, so page calls and direct calls share the single handler in dispatch.
        dispatch(data);
    }

    @Override
    public void startAppfunc(String params) {
    }
}
