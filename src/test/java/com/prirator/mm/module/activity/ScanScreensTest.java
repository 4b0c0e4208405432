/*
 * Tests the scan button on the main tab screen without a camera. scan grants the camera
 * permission, taps the button, checks that the capture screen was requested and returns the given
 * text as its result. The first test covers a platform login code before and after logging in, a
 * web address, and text that is not recognised. The second sends health-certificate codes to the
 * server and expects the certificate dialog for one code and a message dialog for the other.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.HealthCerticateDialog;
import com.prirator.mm.common.view.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页扫一扫：扫码登录网页平台 / 打开扫到的网址，扫健康证二维码核验；
 * 扫码界面（zxing-android-embedded）的结果按相机扫到时的样子交回首页
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    /**
     * Prefix of the full class names this test starts and compares against.
     */
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void scannedPlatformCodeLogsInAndOtherCodesOpenOrAreRejected() throws Exception {
        // Loads the service settings only; nobody is logged in yet.
        MmApplication app = settings(app());
        Activity tabs = start(PKG + "MainTabActivity", new Intent());
        // 未登录：先去登录
        scan(tabs, "http://platform.example/qr?system=zhyl&qrId=q1");
        // Consumes the login intent so it can be handed back in receiveResult below.
        Intent loginScreen = shadowOf(tabs).getNextStartedActivity();
        assertTrue(loginScreen.getComponent().getClassName().startsWith(PKG + "Login"));

        login(app);
        ShadowToast.reset();   // the login itself toasts 登录成功
        // 登录回来接着登录平台
        shadowOf(tabs).receiveResult(loginScreen, 999, new Intent());
        // The platform login shows the same text as the account login, which is why the toasts
        // were reset just before.
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // Now logged in, the same code logs in to the platform right away.
        scan(tabs, "http://platform.example/qr?system=zhyl&qrId=q1");
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        scan(tabs, "http://news.example/a?id=1");
        // A web address opens the news detail screen with the address in the HTML_URL extra.
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "NewsDetailActivity", page.getComponent().getClassName());
        assertEquals("http://news.example/a?id=1", page.getStringExtra("HTML_URL"));

        scan(tabs, "abc");
        // The toast about an unrecognised code appears within scan itself, so no wait is needed.
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthCertificateCodeIsCheckedWithTheServer() throws Exception {
        settings(app());
        Activity tabs = start(PKG + "MainTabActivity", new Intent());
        scan(tabs, "healthycert:JKZ2026008");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HealthCerticateDialog);
        Dialog cert = ShadowDialog.getLatestDialog();
        assertEquals("张三", ((TextView) cert.findViewById(com.cynerio.newlib.R.id.tv_name)).getText().toString());
        // The dialog is closed before the next scan, which must bring up a different dialog.
        cert.findViewById(R.id.close).performClick();

        // The wait below passes only when a MessageDialog becomes the latest dialog.
        scan(tabs, "healthycert:JKZ0000000");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    /** 点扫一扫，扫码界面把扫到的内容交回 */
    private static void scan(Activity tabs, String contents) {
        // The permission is granted on every scan so the button goes straight to the capture
        // screen.
        shadowOf(tabs.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Advances the main looper's clock past the repeat-click window left by the previous
        // scan's tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 防连点
        tap(tabs, R.id.qr_iv);
        Intent scanner = shadowOf(tabs).getNextStartedActivity();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        // The scanned text goes under Intents.Scan.RESULT, the key the capture screen uses for its
        // result.
        shadowOf(tabs).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        ShadowLooper.idleMainLooper();
    }
}
