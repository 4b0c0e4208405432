/*
 * Tests BannerActivity, its two JavaScript bridges and GuangGaoActivity on top of S10Base, using
 * its loggedIn(), user and screen() together with ScreenSteps. The bridges answer by loading a
 * javascript: URL into the page, and some of that work is delayed or runs in the background.
 * later() therefore idles the main looper in 50 ms steps inside waitFor until a condition holds.
 * Tests that skip loggedIn() cover the paths without a login, where LoginByPhoneActivity must
 * start instead of the page loading.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cynerio.newlib.config.AppConfig;
import com.prirator.medical.R;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.js.BannerJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 活动页与其应用桥，H5 服务页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class BannerScreensTest extends S10Base {

    /** 首页活动按钮打开福利金活动页，页面取登录信息、一账通信息，并跳转挂号；点到的别处网页取不到 */
    @Test
    public void campaignPageBridge() throws Exception {
        loggedIn();
        BannerInfo.Banner banner = new BannerInfo.Banner();
        banner.setBannerLink(AppConfig.url("http://app.example/apps/#/welfareFunds"));
        // TO_MAIN_TAB is what makes closing the page start MainTabActivity, which is checked at
        // the end.
        Intent intent = new Intent().putExtra("BANNER_INFO", banner).putExtra("TO_MAIN_TAB", "TO_MAIN_TAB");
        Activity page = ScreenSteps.start(screen("BannerActivity").getName(), intent);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.banner_web));
        // The page is loaded with the logged-in user's ID number appended as idnum.
        assertTrue(web.getLastLoadedUrl().endsWith("welfareFunds?idnum=" + user.getIdNo()));

        BannerActivity.BankJSInterface jknj = (BannerActivity.BankJSInterface) web.getJavascriptInterface("AndroidJknj");
        jknj.getLoginInfo();
        // getLoginInfo answers later, by loading a getLoginMessage call that carries the ID number
        // as JSON.
        later(() -> web.getLastLoadedUrl().startsWith("javascript:getLoginMessage"));
        assertEquals("javascript:getLoginMessage({\"idnum\":\"" + user.getIdNo() + "\"})", web.getLastLoadedUrl());
        jknj.getYztInfo();
        later(() -> web.getLastLoadedUrl().startsWith("javascript:getYztMessage"));
        // getYztInfo calls back with no argument.
        assertEquals("javascript:getYztMessage()", web.getLastLoadedUrl());

        BannerJsInterface bridge = (BannerJsInterface) web.getJavascriptInterface("bannerJsInterface");
        bridge.bannerToAppFunc("{\"type\":\"9\",\"hosCode\":\"\",\"hosName\":\"\"}"); // 未知功能：不跳转
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // Type 1 opens department selection for the hospital code given in the JSON.
        bridge.bannerToAppFunc("{\"type\":\"1\",\"hosCode\":\"H001\",\"hosName\":\"南京市第一医院\"}");
        ShadowLooper.idleMainLooper();
        Intent dept = shadowOf(page).getNextStartedActivity();
        assertEquals(DepartmentSelectorActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals("H001", dept.getStringExtra("HOSPITAL_CODE"));

        ScreenSteps.tap(page, R.id.title_descp_btn);
        // The share button's visible result here is the cancel toast.
        assertEquals("分享取消了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // 页内点到别处网站：桥不再答身份证号
        web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.banner_web), "https://other.example/page");
        // After the page has moved to another site, both bridge calls must load nothing. A real
        // second of sleep plus a second of looper time give any delayed answer the chance to show,
        // yet the last URL stays the other page.
        jknj.getLoginInfo();
        jknj.getYztInfo();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("https://other.example/page", web.getLastLoadedUrl());
        page.finish();
        // Finishing a page that was opened with TO_MAIN_TAB starts MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** 没有 appData 参数的 yqzs/packages 活动页（首页在链接后追加了用户信息）也能分享 */
    @Test
    public void packagesPageWithoutAppDataShares() throws Exception {
        ScreenSteps.app();
        BannerInfo.Banner banner = new BannerInfo.Banner();
        banner.setBannerLink(AppConfig.url("http://app.example/yqzs/packages/index.html")
                + com.prirator.mm.config.AppConfig.addUserInfo(ScreenSteps.ID_NO, ScreenSteps.PHONE, "张三"));
        Activity page = ScreenSteps.start(screen("BannerActivity").getName(), new Intent().putExtra("BANNER_INFO", banner));
        ScreenSteps.tap(page, R.id.title_descp_btn);
        assertEquals("分享取消了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** 开机广告点开其活动页，关闭后回到主页 */
    @Test
    public void adSplashOpensItsCampaignPage() throws Exception {
        ScreenSteps.app();
        BannerInfo.Banner ad = new BannerInfo.Banner();
        // There is only one ad, so the pager's first child is its page.
        ad.setBannerLink(AppConfig.url("http://203.0.113.10:8088/app/ad?id=1"));
        java.util.ArrayList<BannerInfo.Banner> ads = new java.util.ArrayList<>();
        ads.add(ad);
        Activity splash = ScreenSteps.start(GuangGaoActivity.class.getName(), new Intent().putExtra("BannerInfo.Banner", ads));
        android.view.ViewGroup pager = splash.findViewById(R.id.viewPager1);
        assertTrue(pager.getChildAt(0).performClick());
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), open.getComponent().getClassName());
        // The campaign page is told to return to the main tab when it closes, and the splash
        // finishes itself.
        assertTrue(open.hasExtra("TO_MAIN_TAB"));
        assertTrue(splash.isFinishing());
    }

    /** 开机广告的积分活动：未登录时先去登录，开机页留着等登录结果 */
    @Test
    public void adSplashPointsBannerWaitsForLogin() throws Exception {
        ScreenSteps.app();
        BannerInfo.Banner ad = new BannerInfo.Banner();
        // This link is a function link rather than a web URL; without a login it leads to the
        // login screen.
        ad.setBannerLink("function:25");
        java.util.ArrayList<BannerInfo.Banner> ads = new java.util.ArrayList<>();
        ads.add(ad);
        Activity splash = ScreenSteps.start(GuangGaoActivity.class.getName(), new Intent().putExtra("BannerInfo.Banner", ads));
        ((android.view.ViewGroup) splash.findViewById(R.id.viewPager1)).getChildAt(0).performClick();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    /** 福利金活动页要带身份证号：未登录时先去登录 */
    @Test
    public void welfarePageAsksToLogInFirst() throws Exception {
        ScreenSteps.app();
        BannerInfo.Banner banner = new BannerInfo.Banner();
        banner.setBannerLink(AppConfig.url("http://app.example/apps/#/welfareFunds"));
        Activity page = ScreenSteps.start(screen("BannerActivity").getName(), new Intent().putExtra("BANNER_INFO", banner));
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No URL was loaded at all, so the page that needs an ID number never reached the web
        // view.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.banner_web)).getLastLoadedUrl());
    }

    /** 等待延时投递（页面脚本回调）与后台请求 */
    static void later(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each poll first advances the main looper by 50 ms of clock time, so delayed posts become
        // due, and then checks the condition. waitFor repeats this.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }
}
