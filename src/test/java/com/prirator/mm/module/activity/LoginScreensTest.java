/*
 * Exercises the two login screens through the statically imported ScreenSteps helpers. A known
 * phone number with the SMS code must lead to LoginGLockVerifyActivity, with the phone number
 * passed as USER_PHONE. Account and password must finish the screen with result 999 and leave the
 * expected user as the current one in ImpLoginEvent. Each wrong input must produce a toast and
 * open no next screen.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手机号 + 短信验证码登录，旧账号 + 密码登录，以及它们检查的输入与服务器答复
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * These are full class names because the helpers start activities by name.
     */
    private static final String BY_PHONE = "com.prirator.mm.module.activity.LoginByPhoneActivity";
    private static final String BY_ACCOUNT = "com.prirator.mm.module.activity.LoginActivity";

    @Test
    public void phoneAndSmsCodeOfKnownUserGoOnToAccountCheck() throws Exception {
        app(BY_PHONE);
        final Activity a = start(BY_PHONE, new Intent());
        type(a, R.id.login_by_phone_num, PHONE);
        // The code is requested before it is typed, in the same order a user would follow.
        tap(a, R.id.login_by_phone_verify_code_get);
        type(a, R.id.login_by_phone_verify_code, SMS_CODE);
        tap(a, R.id.login_by_phone_confirm_btn);
        // The login reply arrives asynchronously. peek waits for a started activity without taking
        // it, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.prirator.mm.module.activity.LoginGLockVerifyActivity", next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("USER_PHONE"));
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        MmApplication app = app(BY_ACCOUNT);
        final Activity a = start(BY_ACCOUNT, new Intent());
        type(a, R.id.et_login_id, "13800000002");
        type(a, R.id.et_login_password, "Abc12345");
        tap(a, R.id.btn_login_confirm);
        waitFor(a::isFinishing);
        // On success the account screen finishes with result code 999. The current user's id
        // number confirms which account logged in.
        assertEquals(999, shadowOf(a).getResultCode());
        assertEquals("320102199202022341", new ImpLoginEvent(app).getCurrentUser().getIdNo());
    }

    /** 空手机号、错误验证码、不合格式的密码、错误密码：提示且不往下走 */
    @Test
    public void mistakesAreToldAndGoNowhere() throws Exception {
        app(BY_PHONE, BY_ACCOUNT);
        final Activity phone = start(BY_PHONE, new Intent());
        tap(phone, R.id.login_by_phone_verify_code_get);
        waitFor(() -> ShadowToast.showedToast("请输入手机号码"));

        type(phone, R.id.login_by_phone_num, PHONE);
        type(phone, R.id.login_by_phone_verify_code, "000000");
        // reset clears earlier toasts, so the wait below only sees the reply to this confirm.
        ShadowToast.reset();
        tap(phone, R.id.login_by_phone_confirm_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong code must not open any screen.
        assertNull(shadowOf(phone).getNextStartedActivity());

        final Activity account = start(BY_ACCOUNT, new Intent());
        type(account, R.id.et_login_id, PHONE);
        // 654321 is too short and has no letters, so the password format rule in the toast below
        // rejects it.
        type(account, R.id.et_login_password, "654321");
        tap(account, R.id.btn_login_confirm);
        waitFor(() -> ShadowToast.showedToast("密码必须是8至16位并且包含大小写字母和数字"));
        type(account, R.id.et_login_password, "Abc99999");
        ShadowToast.reset();
        tap(account, R.id.btn_login_confirm);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The well-formed but wrong password gets past the format check and is refused with 密码错误.
        waitFor(() -> ShadowToast.showedToast("密码错误"));
    }
}
