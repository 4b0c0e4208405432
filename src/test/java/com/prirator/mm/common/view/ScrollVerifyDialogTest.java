/*
 * Tests ScrollVerifyDialog by passing URLs straight to the WebViewClient of the web view inside
 * it. Loading the slider page again leaves the listener uncalled and the dialog open. The success
 * URL, which carries a ticket parameter, makes shouldOverrideUrlLoading return true, calls the
 * listener and dismisses the dialog.
 */
package com.prirator.mm.common.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预约前的滑块校验：页面跳到成功地址才算通过，通过后回调并关闭。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class ScrollVerifyDialogTest {

    @Test
    public void onlyTheSuccessUrlPasses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the lambda set a flag, because a captured local variable must
        // be effectively final.
        boolean[] passed = {false};
        ScrollVerifyDialog dialog = new ScrollVerifyDialog(activity, "http://127.0.0.1/slider");
        dialog.setListener(() -> passed[0] = true);
        dialog.show();
        // X5 的 WebView 里是系统 WebView，页面跳转从它的 WebViewClient 过
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.webview)).getChildAt(0);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/slider?retry=1");
        // Idling the main looper for a second lets any posted callback or dismiss run before the
        // checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(passed[0]);
        assertTrue(dialog.isShowing());

        // The return value of true shows that the client handled the success URL itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?ticket=t1"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(passed[0]);
        assertFalse(dialog.isShowing());
    }
}
