package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手势密码界面：M-14 手机验证后以手势验证身份，M-15 注册新账号，M-16 支付宝登录并补充信息，M-17 重置登录密码
 */
@RunWith(RobolectricTestRunner.class)
public class GestureAccountScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 在九宫格上依次划过各点（从 0 起编号，左上为 0），与手指的按下、移动、抬起相同 */
    static void draw(Activity a, int... nodes) {
        View v = a.findViewById(R.id.gesture_view);
        int p = v.getWidth() / 17;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            int n = nodes[Math.min(i, nodes.length - 1)];
            int c = n % 3;
            float x = 5 * p * c + 3.5f * p + (c - 1) * 25;
            float y = 5 * p * (n / 3) + 1.5f * p;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void knownPhoneVerifiesWithGesture() throws Exception {
        MmApplication app = app(PKG + "LoginGLockVerifyActivity");
        final Activity a = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", PHONE));
        // 测试账号的密码 123456 即划过 1…6 号点
        draw(a, 1, 2, 3, 4, 5, 6);
        waitFor(a::isFinishing);
        assertEquals(999, shadowOf(a).getResultCode());
        assertEquals(ID_NO, new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 少于 4 个点不发请求；手势不对时提示服务器的答复 */
    @Test
    public void shortOrWrongGestureIsRefused() throws Exception {
        MmApplication app = app(PKG + "LoginGLockVerifyActivity");
        final Activity a = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", PHONE));
        draw(a, 0, 1, 2);
        assertEquals("至少连接4个点", ShadowToast.getTextOfLatestToast());
        draw(a, 0, 3, 6, 7);
        waitFor(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(a.isFinishing());
        assertFalse(new ImpLoginEvent(app).isLogin());
    }
}
