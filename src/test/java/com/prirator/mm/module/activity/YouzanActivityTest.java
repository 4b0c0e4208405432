/*
 * Tests the mall screen, which loads its home URL in a WebView with a login cookie set for that
 * URL. shopCookie returns a cookie only once the WebView's last load is the mall home page, so a
 * non-null result means both the cookie and the load are done. One test starts logged in. The
 * other starts logged out and completes login through the activity result.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.ID_NO;
import static com.prirator.mm.module.activity.ScreenSteps.app;
import static com.prirator.mm.module.activity.ScreenSteps.login;
import static com.prirator.mm.module.activity.ScreenSteps.start;
import static com.prirator.mm.module.activity.ScreenSteps.tap;
import static com.prirator.mm.module.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 有赞商城（无入口，直接启动） */
@RunWith(RobolectricTestRunner.class)
public class YouzanActivityTest {
    private static final String SCREEN = "com.prirator.mm.module.activity.YouzanActivity";

    private static String shopCookie(Activity mall) {
        String url = shadowOf(mall.<WebView>findViewById(R.id.yonzan)).getLastLoadedUrl();
        // Returns null before any load or while another page is the last URL; for a URL ending in
        // /app/youzan/home it returns the cookie that CookieManager holds for that URL.
        return url == null || !url.endsWith("/app/youzan/home") ? null : CookieManager.getInstance().getCookie(url);
    }

    /** 已登录打开商城，商城首页以该用户的有赞登录打开；分享按服务器的分享配置（分享替身答“取消”） */
    @Test
    public void mallOpensWithTheUsersYouzanLogin() throws Exception {
        login(app(SCREEN));
        Activity mall = start(SCREEN, new Intent());
        waitFor(() -> shopCookie(mall) != null);
        // The cookie value is built from ID_NO, the logged-in user's ID number.
        assertEquals("open_cookie_yz=yz" + ID_NO, shopCookie(mall));

        tap(mall, R.id.title_descp_btn);
        // The share result arrives as a toast, so it is waited on rather than read at once.
        waitFor(() -> "分享取消了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 未登录：商城要求登录时先去登录（请求码 99），登录成功（999）后再取有赞用户 */
    @Test
    public void mallAsksForLoginFirst() throws Exception {
        MmApplication app = app(SCREEN);
        Activity mall = start(SCREEN, new Intent());
        ShadowActivity shadow = shadowOf(mall);
        // Login is started for a result, so the for-result queue is checked, not the plain one.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        // Request code 99 marks this login request.
        assertEquals(99, login.requestCode);
        assertTrue(login.intent.getComponent().getClassName().startsWith("com.prirator.mm.module.activity.Login"));

        // No cookie yet: the home page does not load while logged out.
        assertNull(shopCookie(mall));
        login(app);
        // Result code 999 counts as login success, after which the mall loads with the cookie.
        shadow.receiveResult(login.intent, 999, null);
        waitFor(() -> shopCookie(mall) != null);
    }
}
