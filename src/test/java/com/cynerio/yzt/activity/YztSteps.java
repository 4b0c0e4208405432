/*
 * Shared steps for the account-screen tests: log in through the common screen steps, open an
 * account with a direct server call, start screens from recorded intents (optionally recreating
 * them in night mode), tap past the click debounce, type on the custom keypad, and poll a
 * condition while draining the main looper. next and nextRecreated consume the intent the previous
 * screen recorded, since getNextStartedActivity removes it.
 */
package com.cynerio.yzt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.GridView;

import com.cynerio.yzt.api.ApplyTypeT0103;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.ScreenSteps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通界面测试的共用步骤：替身服务器与接口表、登录、开户、启动界面、数字键盘输入、等待
 */
final class YztSteps {
    /**
     * Logs in without an opened account; tests open one when they need it.
     */
    static final String ID_NO = "320102199001011232";
    /** 钱包里已有余额的测试账号（main.json），支付密码 123456 */
    static final String RICH_ID_NO = "320102198505053458";

    private YztSteps() {
    }

    /** 应用指向替身服务器，取接口表，以 idNo 登录 */
    static MmApplication login(String idNo) throws Exception {
        return ScreenSteps.loggedIn(idNo);
    }

    /** 当前用户开通一账通，支付密码 pwd */
    static void openAccount(MmApplication app, String pwd) throws Exception {
        Response[] opened = {null};
        // Posts the open-account request without going through screens; the callback stores the
        // response so waitFor sees it arrive.
        new ApplyTypeT0103(new ImpLoginEvent(app).getCurrentUser(), pwd).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response res) {
                opened[0] = res;
            }
        });
        waitFor(() -> opened[0] != null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the intent at type, so intents recorded by other screens are started as
        // that class.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** 上一界面启动的下一界面（类名须为 type） */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different screen was, instead of building the wrong
        // one.
        assertTrue("next screen", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** 上一界面启动的下一界面，显示后因配置变化（切换深色模式）重建 */
    static <T extends Activity> T nextRecreated(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("next screen", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // The controller is kept so the configuration change can be applied to the shown screen.
        ActivityController<T> shown = Robolectric.buildActivity(type, intent).setup();
        Configuration night = new Configuration(shown.get().getResources().getConfiguration());
        // The new configuration differs only in its night UI mode, applied before the screen is
        // made visible again.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        return shown.configurationChange(night).visible().get();
    }

    /** 防连点监听按时间放行：点击前让时钟走过一秒 */
    static void tap(View v) {
        // Advances the main looper clock by 1100 ms, past the one-second debounce, before
        // clicking.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // performClick returns false when the view has no click listener, which fails the step.
        assertTrue(v.performClick());
        // Runs whatever the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** 点密码格弹出数字键盘（DialogInputPassword），逐位输入 */
    static void keypad(View cell, String digits) {
        cell.performClick();
        // The keypad dialog is the latest one shown, and its decor view holds both the grid and
        // the separate 0 key.
        digits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), digits);
    }

    /** 数字键盘（1~9 在 gv 里，0 单独一键）逐位输入 */
    static void digits(View pad, String digits) {
        GridView gv = (GridView) pad.findViewById(R.id.gv);
        for (char c : digits.toCharArray()) {
            if (c == '0') {
                pad.findViewById(R.id.tv_0).performClick();
            } else {
                // Grid positions hold 1 to 9 in order, so '1' maps to position 0 and '9' to 8.
                int pos = c - '1';
                // The item view is built from the adapter rather than taken from layout, and the
                // position doubles as the id.
                gv.performItemClick(gv.getAdapter().getView(pos, null, gv), pos, pos);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about five seconds plus looper time, letting
        // background replies post back to the main thread.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within the polling budget.
        assertTrue(done.call());
    }
}
