/*
 * Runs the real launch path, starting from the package's launch intent. With the server running,
 * the test accepts the agreement dialog and waits for the service config to be stored. It then
 * expects the loading screen to move to the ad screen after its delay, the ad tap to lead to the
 * main tabs, and the function grid to fill. With the app pointed at a closed local port, the
 * loading screen must still reach the main tabs, which then show a missing-configuration toast.
 * Activities are built from each intent's component class name, and the local waitFor pumps the
 * main looper while background replies arrive.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.config.SharePrefereceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首次启动 → 同意用户协议 → 取服务配置 → 开机广告 → 主页，首页由服务器数据填充；
 * 没有服务器时走应用自己的网络错误提示
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void firstStartAgreesAndReachesFilledHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.junit.Assert.assertTrue("the manifest names the app's Application class", app instanceof MmApplication);
        // The app is pointed at the started server before any activity is built.
        StandInServer.pointAppAt(app, StandInServer.start());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = start(launch);

        Dialog agree = ShadowDialog.getLatestDialog();
        assertNotNull("用户协议", agree);
        agree.findViewById(R.id.commit).performClick();
        assertFalse(agree.isShowing());
        // Accepting the agreement clears the pending-agreement flag as well as closing the dialog.
        assertFalse(SharePrefereceHelper.getInstance().isUserAgreementPending());

        // The config arrives on a background thread. The loop that follows lets queued main-thread
        // work run for about a second of real time before the clock is advanced.
        waitFor(() -> !SharePrefereceHelper.getInstance().getHSPSServiceFromLocal().isEmpty());
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // idleFor moves the looper clock 3 seconds forward, which runs the loading screen's
        // delayed move to the ad screen without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent ad = shadowOf(loading).getNextStartedActivity();
        assertEquals("com.prirator.mm.module.activity.GuangGaoActivity", ad.getComponent().getClassName());

        Activity guangGao = start(ad);
        // Tapping the countdown circle skips the ad.
        guangGao.findViewById(R.id.circleProgressView).performClick();
        Intent main = shadowOf(guangGao).getNextStartedActivity();
        assertEquals("com.prirator.mm.module.activity.MainTabActivity", main.getComponent().getClassName());

        FragmentActivity tabs = (FragmentActivity) start(main);
        RecyclerView funcs = tabs.findViewById(R.id.funcs);
        waitFor(() -> funcs.getAdapter() != null && funcs.getAdapter().getItemCount() > 0);
    }

    @Test
    public void withoutServerStartsWithTheNetworkErrorPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.junit.Assert.assertTrue("the manifest names the app's Application class", app instanceof MmApplication);
        // Port 1 on the local host is where the test expects no server to answer.
        StandInServer.pointAppAt(app, "http://127.0.0.1:1");
        Activity loading = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        // 服务配置取不到时重试后仍进入主页
        for (int i = 0; i < 200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals("com.prirator.mm.module.activity.MainTabActivity", main.getComponent().getClassName());
        start(main);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The main tabs report the missing service config with a toast containing 没有配置.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有配置"));
    }

    /**
     * Class.forName on the intent's component gives the activity class; asSubclass fails at once
     * if that class is not an Activity.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** 等待后台请求的结果回到主线程 */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 100 rounds of idling plus 50 ms sleeps, about 5 seconds. The final assert
        // evaluates the condition once more, so a timeout fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
