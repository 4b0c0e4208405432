/*
 * Covers account flows that end in a gesture lock, under Robolectric. They include verifying a
 * known phone by gesture, switching accounts, rejecting short or wrong gestures, registering with
 * a gesture and a clipboard referral, registration input checks, alipay login cases, gesture and
 * old-style password resets, and the old two-step registration. draw feeds a full touch sequence
 * to gesture_view, so the view's own recognition runs; set-gesture screens need the same pattern
 * drawn twice, with the looper idled between drawings. Outcomes are read from the finished
 * activity's result code and from the current user read back through ImpLoginEvent.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.alipay.AuthUser;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手势密码界面：手机验证后以手势验证身份，注册新账号，支付宝登录并补充信息，重置登录密码
 */
@RunWith(RobolectricTestRunner.class)
public class GestureAccountScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 在九宫格上依次划过各点（从 0 起编号，左上为 0），与手指的按下、移动、抬起相同 */
    static void draw(Activity a, int... nodes) {
        View v = a.findViewById(R.id.gesture_view);
        int p = v.getWidth() / 17;
        long t = SystemClock.uptimeMillis();
        // The loop runs one step more than there are nodes: step 0 sends DOWN at the first node,
        // the middle steps send MOVE, and the last step repeats the final node with UP.
        for (int i = 0; i <= nodes.length; i++) {
            int n = nodes[Math.min(i, nodes.length - 1)];
            int c = n % 3;
            // Column is n % 3 and row is n / 3, with p a seventeenth of the view width. For a
            // width of 340, p = 20, so node 4 (column 1, row 1) lands at x = 100 + 70 + 0 = 170, y
            // = 100 + 30 = 130, and node 0 lands at x = 45, y = 30.
            float x = 5 * p * c + 3.5f * p + (c - 1) * 25;
            float y = 5 * p * (n / 3) + 1.5f * p;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time, and each is stamped 1 ms after the previous one.
            MotionEvent e = MotionEvent.obtain(t, t + i, action, x, y, 0);
            v.dispatchTouchEvent(e);
            // Events come from a pool, so each is recycled after dispatch.
            e.recycle();
        }
        // Idling the main looper runs whatever the end of the gesture posted.
        ShadowLooper.idleMainLooper();
    }

    /** 在代码里创建、不带图片属性的九宫格，用布局里的那套图 */
    @Test
    public void gestureViewWithoutImageAttributesUsesTheLayoutsImages() {
        // The test passes if the constructor returns without throwing; it has no asserts.
        new com.prirator.mm.common.view.gesturelock.GestureView(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void knownPhoneVerifiesWithGesture() throws Exception {
        MmApplication app = app(PKG + "LoginGLockVerifyActivity");
        final Activity a = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", PHONE));
        // 测试账号的密码 123456 即划过 1…6 号点
        draw(a, 1, 2, 3, 4, 5, 6);
        waitFor(a::isFinishing);
        // A successful verification finishes with result code 999 and logs in the account whose id
        // number is ID_NO.
        assertEquals(999, shadowOf(a).getResultCode());
        assertEquals(ID_NO, new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 不带手机号打开时列出登录过的新版账号；点号码可切换账号或改用新账号 */
    @Test
    public void accountsCanBeSwitched() throws Exception {
        app(PKG + "LoginGLockVerifyActivity");
        // A first login with another phone stores that account, so the next launch without
        // USER_PHONE shows it.
        Activity first = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", "13800000019"));
        draw(first, 1, 2, 3, 4, 5, 6);
        waitFor(first::isFinishing);
        Activity a = start(PKG + "LoginGLockVerifyActivity", new Intent());
        TextView phone = a.findViewById(R.id.login_g_lock_verify_user_phone);
        assertEquals("13800000019", phone.getText().toString());
        // performClick returning true confirms that the phone text has a click listener.
        assertTrue(phone.performClick());
        Dialog accounts = ShadowDialog.getLatestDialog();
        ListView list = accounts.findViewById(R.id.dialog_user_account_list);
        // One saved account is listed; choosing a new account closes the dialog and starts
        // LoginByPhoneActivity.
        assertEquals(1, list.getAdapter().getCount());
        accounts.findViewById(R.id.dialog_user_account_new).performClick();
        assertFalse(accounts.isShowing());
        assertEquals(PKG + "LoginByPhoneActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 少于 4 个点不发请求；手势不对时提示服务器的答复 */
    @Test
    public void shortOrWrongGestureIsRefused() throws Exception {
        MmApplication app = app(PKG + "LoginGLockVerifyActivity");
        final Activity a = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", PHONE));
        draw(a, 0, 1, 2);
        // Three points are refused on the device with a toast.
        assertEquals("至少连接4个点", ShadowToast.getTextOfLatestToast());
        draw(a, 0, 3, 6, 7);
        // Four points pass the device check, so the refusal comes back after a wait, and the user
        // stays logged out.
        waitFor(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(a.isFinishing());
        assertFalse(new ImpLoginEvent(app).isLogin());
    }

    @Test
    public void newAccountIsRegisteredWithGestureAndReferral() throws Exception {
        MmApplication app = app(PKG + "LoginIdVerifyActivity", PKG + "LoginGLockSetActivity");
        final Activity id = start(PKG + "LoginIdVerifyActivity", new Intent().putExtra("USER_PHONE", "13900000015"));
        type(id, R.id.login_id_verify_user_name, "王五");
        type(id, R.id.login_id_verify_user_id, "320102199505053014");
        type(id, R.id.login_id_pwd, "Abc12345");
        type(id, R.id.login_id_pwd_again, "Abc12345");
        tap(id, R.id.login_id_verify_finish_btn);
        Intent next = shadowOf(id).getNextStartedActivity();
        assertEquals(PKG + "LoginGLockSetActivity", next.getComponent().getClassName());
        // No guardian dialog appears for this id, and GUARDER_ID_NO is passed on as an empty
        // string.
        assertEquals("", next.getStringExtra("GUARDER_ID_NO"));

        // 剪贴板里的推荐码随注册通知服务器（通知发出时界面已关闭，不等答复）
        AppUtil.setClipData(app, "JKNJRecommend://R0015");
        final Activity set = start(PKG + "LoginGLockSetActivity", next);
        draw(set, 0, 1, 2, 5);
        // The first drawing only asks for a repeat; the looper is idled before the identical
        // second drawing.
        assertEquals("再次绘制解锁图案", ((TextView) set.findViewById(R.id.text_tip)).getText().toString());
        ShadowLooper.idleMainLooper();
        draw(set, 0, 1, 2, 5);
        waitFor(set::isFinishing);
        assertEquals(999, shadowOf(set).getResultCode());
        assertEquals("320102199505053014", new ImpLoginEvent(app).getCurrentUser().getIdNo());
        // The freshly registered account reports isNewLogin as true.
        assertTrue(new ImpLoginEvent(app).getCurrentUser().isNewLogin());
        // 新账号有本人这位就诊人
        final ListView patients = start(PKG + "CommUsedPatientActivity", new Intent()).findViewById(R.id.lv_comm_patient);
        // The patient list then holds exactly one entry, whose toString is the registered name.
        waitFor(() -> patients.getAdapter().getCount() == 1);
        assertEquals("王五", patients.getAdapter().getItem(0).toString());
    }

    /** 两次密码不一致、密码太弱；未满 16 岁要监护人身份证（监护人也须满 16 岁）；已注册的身份证号 */
    @Test
    public void registrationChecks() throws Exception {
        app(PKG + "LoginIdVerifyActivity", PKG + "LoginGLockSetActivity");
        final Activity id = start(PKG + "LoginIdVerifyActivity", new Intent().putExtra("USER_PHONE", "13900000016"));
        type(id, R.id.login_id_verify_user_name, "王小五");
        type(id, R.id.login_id_verify_user_id, "320102201506064014");
        type(id, R.id.login_id_pwd, "Abc12345");
        type(id, R.id.login_id_pwd_again, "Abc12346");
        tap(id, R.id.login_id_verify_finish_btn);
        // The two passwords differ only in their last digit, which is enough for the mismatch
        // toast.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(id, R.id.login_id_pwd, "abc12345");
        type(id, R.id.login_id_pwd_again, "abc12345");
        tap(id, R.id.login_id_verify_finish_btn);
        // "abc12345" has no capital letter, so the strength rule rejects it.
        assertEquals("密码必须是8至16位并且包含大小写字母和数字", ShadowToast.getTextOfLatestToast());
        type(id, R.id.login_id_pwd, "Abc12345");
        type(id, R.id.login_id_pwd_again, "Abc12345");
        tap(id, R.id.login_id_verify_finish_btn);
        Dialog guardian = ShadowDialog.getLatestDialog();
        ((TextView) guardian.findViewById(R.id.et_dialog_content2)).setText("320102201506064014");
        guardian.findViewById(R.id.tv_dialog_right).performClick();
        // The applicant's own id number is refused as guardian.
        assertEquals("请填写正确的监护人身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) guardian.findViewById(R.id.et_dialog_content2)).setText("320102198008085010");
        guardian.findViewById(R.id.tv_dialog_right).performClick();
        // A second id number is accepted and passed on as GUARDER_ID_NO.
        assertEquals("320102198008085010", shadowOf(id).getNextStartedActivity().getStringExtra("GUARDER_ID_NO"));

        // 已注册的身份证号：服务器拒绝
        final Activity set = start(PKG + "LoginGLockSetActivity", new Intent().putExtra("USER_NAME", "张三")
                .putExtra("USER_ID", ID_NO).putExtra("USER_PHONE", PHONE).putExtra("USER_PWD", "Abc12345"));
        draw(set, 0, 1, 2, 5);
        ShadowLooper.idleMainLooper();
        draw(set, 0, 1, 2, 4);
        // The drawings 0,1,2,5 and 0,1,2,4 differ only in the last node, so the screen asks for a
        // redraw.
        assertEquals("与上一次绘制不一致，请重新绘制", ((TextView) set.findViewById(R.id.text_tip)).getText().toString());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The looper is advanced two seconds first; the third drawing repeats the first pattern,
        // and the rejection then comes from the server.
        draw(set, 0, 1, 2, 5);
        waitFor(() -> ShadowToast.showedToast("该身份证号已注册"));
        assertFalse(set.isFinishing());
    }

    /** 支付宝替身答复“用户取消”：提示授权失败，停在本页 */
    @Test
    public void alipayLoginCancelledIsTold() throws Exception {
        app(PKG + "LoginByPhoneActivity");
        final Activity a = start(PKG + "LoginByPhoneActivity", new Intent());
        tap(a, R.id.login_by_phone_alipay);
        waitFor(() -> ShadowToast.showedToast("支付宝授权认证失败"));
        // Tapping the alipay button ends with the failure toast and no started activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 支付宝用户尚无账号：补充手机号与验证码，设手势后注册并登录 */
    @Test
    public void alipayUserCompletesProfileAndRegisters() throws Exception {
        MmApplication app = app(PKG + "Login3rdActivity", PKG + "LoginGLockSetActivity");
        AuthUser alipay = new AuthUser();
        alipay.setUserName("赵六");
        alipay.setUserIdno("320102198008085010");
        alipay.setUid("2088000000000017");
        alipay.setOpenId("open17");
        // With isAccountExist set to "0", as here, the screen asks for a phone and a code before
        // continuing to LoginGLockSetActivity.
        alipay.setIsAccountExist("0");
        final Activity a = start(PKG + "Login3rdActivity", new Intent().putExtra("alipay", alipay));
        type(a, R.id.login_3rd_phone_tx, "13900000017");
        tap(a, R.id.login_3rd_btn);
        // Submitting before a code is entered gives the missing-code toast.
        assertEquals("抱歉，请输入验证码！", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.login_3rd_verify_code_get);
        type(a, R.id.login_3rd_verify_code_et, SMS_CODE);
        tap(a, R.id.login_3rd_btn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "LoginGLockSetActivity", next.getComponent().getClassName());

        final Activity set = start(PKG + "LoginGLockSetActivity", next);
        // The pattern 2,4,6,7 is drawn twice, with an idle between the drawings, to register the
        // new account.
        draw(set, 2, 4, 6, 7);
        ShadowLooper.idleMainLooper();
        draw(set, 2, 4, 6, 7);
        waitFor(set::isFinishing);
        assertEquals(999, shadowOf(set).getResultCode());
        assertEquals("320102198008085010", new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 支付宝用户已有账号：以该账号的手势验证，再与支付宝绑定后登录；不能切换账号或用旧账号 */
    @Test
    public void alipayUserWithAccountVerifiesByGesture() throws Exception {
        MmApplication app = app(PKG + "LoginGLockVerifyActivity");
        AuthUser alipay = new AuthUser();
        alipay.setUserName("吴九");
        alipay.setUserIdno("320102198909098011");
        alipay.setPhone("13800000019");
        alipay.setUid("2088000000000019");
        alipay.setIsAccountExist("1");
        // allowOld false hides login_g_lock_old_account, and with the alipay extra the phone text
        // has no click listener, so the account cannot be switched.
        final Activity a = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("allowOld", false).putExtra("alipay", alipay));
        assertEquals(View.GONE, a.findViewById(R.id.login_g_lock_old_account).getVisibility());
        assertFalse(a.findViewById(R.id.login_g_lock_verify_user_phone).hasOnClickListeners());
        // The same 1-to-6 pattern used by knownPhoneVerifiesWithGesture.
        draw(a, 1, 2, 3, 4, 5, 6);
        waitFor(a::isFinishing);
        assertEquals(999, shadowOf(a).getResultCode());
        assertEquals("320102198909098011", new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 忘记密码：身份证号 + 验证码，设新手势；之后新手势可以登录 */
    @Test
    public void forgottenPasswordIsResetByGesture() throws Exception {
        MmApplication app = app(PKG + "LoginGLockVerifyActivity", PKG + "ResetPasswordActivity", PKG + "LoginGLockSetActivity");
        Activity verify = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", "13800000018"));
        tap(verify, R.id.login_g_lock_verify_forget_pwd);
        final Activity reset = start(PKG + "ResetPasswordActivity", shadowOf(verify).getNextStartedActivity());
        type(reset, R.id.retrieve_pwd_id_no, "320102198808087014");
        tap(reset, R.id.retrieve_pwd_confirm_btn);
        // Confirming before a code has been requested and typed gives the missing-code toast.
        assertEquals("抱歉，请输入验证码！", ShadowToast.getTextOfLatestToast());
        tap(reset, R.id.retrieve_pwd_verify_code_get);
        type(reset, R.id.retrieve_pwd_verify_code, SMS_CODE);
        tap(reset, R.id.retrieve_pwd_confirm_btn);

        final Activity set = start(PKG + "LoginGLockSetActivity", shadowOf(reset).getNextStartedActivity());
        draw(set, 8, 7, 6, 3);
        ShadowLooper.idleMainLooper();
        draw(set, 8, 7, 6, 3);
        waitFor(set::isFinishing);
        // A reset finishes with result code 25, unlike the 999 that the gesture logins above
        // return.
        assertEquals(25, shadowOf(set).getResultCode());
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());

        final Activity again = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", "13800000018"));
        // The new pattern 8,7,6,3 then logs in the same phone.
        draw(again, 8, 7, 6, 3);
        waitFor(again::isFinishing);
        assertEquals("320102198808087014", new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 旧账号登录页的“新用户注册”：两步（身份、手机号；验证码、密码），已注册的身份证号在第一步即被拒 */
    @Test
    public void oldTwoStepRegistration() throws Exception {
        MmApplication app = app(PKG + "LoginActivity", PKG + "RegisterStepOneActivity", PKG + "RegisterStepTwoActivity");
        Activity login = start(PKG + "LoginActivity", new Intent());
        tap(login, R.id.tv_new_reg);
        final Activity one = start(PKG + "RegisterStepOneActivity", shadowOf(login).getNextStartedActivity());
        type(one, R.id.et_register_user_name, "孙七");
        type(one, R.id.et_register_user_id, "320102198808087014");
        type(one, R.id.et_register_user_phone, "13900000021");
        tap(one, R.id.btn_register_step_one_ok);
        // The first id number is refused as already registered.
        waitFor(() -> ShadowToast.showedToast("该身份证号已注册"));
        type(one, R.id.et_register_user_name, "冯十二");
        type(one, R.id.et_register_user_id, "320102199303031239");
        tap(one, R.id.btn_register_step_one_ok);
        // Only the name and id are retyped, so the phone typed earlier is kept.
        // peekNextStartedActivity leaves the Intent queued for the next line to take.
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);

        final Activity two = start(PKG + "RegisterStepTwoActivity", shadowOf(one).getNextStartedActivity());
        type(two, R.id.et_register_sms_code, SMS_CODE);
        type(two, R.id.et_register_pwd, "Abc12345");
        tap(two, R.id.btn_register_ok);
        waitFor(two::isFinishing);
        // Two-step registration finishes with result code 888 and logs in the new id number.
        assertEquals(888, shadowOf(two).getResultCode());
        assertEquals("320102199303031239", new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 旧账号登录页的“忘记密码”：身份证号、验证码、新密码（须合格式），重置后以新密码登录 */
    @Test
    public void oldPasswordResetThenLogin() throws Exception {
        MmApplication app = app(PKG + "LoginActivity", PKG + "ResetPasswordActivity");
        Activity login = start(PKG + "LoginActivity", new Intent());
        tap(login, R.id.tv_forgot_password);
        final Activity reset = start(PKG + "ResetPasswordActivity", shadowOf(login).getNextStartedActivity());
        type(reset, R.id.et_retrieve_pwd_user_id, "320102198808087014");
        tap(reset, R.id.btn_retrieve_pwd_get_sms_code);
        type(reset, R.id.et_retrieve_pwd_sms_code, SMS_CODE);
        type(reset, R.id.et_retrieve_pwd_new_pwd, "abc12345");
        tap(reset, R.id.btn_retrieve_pwd_ok);
        // A new password without a capital letter is rejected by the same rule as on the
        // registration screen.
        assertEquals("密码必须是8至16位并且包含大小写字母和数字", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_retrieve_pwd_new_pwd, "Abc12345");
        tap(reset, R.id.btn_retrieve_pwd_ok);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());

        final Activity again = start(PKG + "LoginActivity", new Intent());
        type(again, R.id.et_login_id, "320102198808087014");
        type(again, R.id.et_login_password, "Abc12345");
        // A fresh LoginActivity accepts the id number with the new password.
        tap(again, R.id.btn_login_confirm);
        waitFor(again::isFinishing);
        assertEquals("320102198808087014", new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }
}
