/*
 * Robolectric tests for the payment password: changing it, surviving recreation of the result
 * screen, rejecting mismatched new entries and a wrong old password, and resetting a forgotten
 * password through an SMS code. Each flow opens an account for the unopened test user with
 * password 123456 and starts from the home screen's change-password entry. changedTo111111 and
 * openChange share those steps, and typeTwice fills both new-password rows through the on-screen
 * keypad.
 */
package com.cynerio.yzt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynerio.yzt.fragment.YZTOpenFragment;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.cynerio.yzt.activity.YztSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通支付密码：修改支付密码，短信验证后重设忘记的支付密码
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTPwdScreensTest {

    /** 一账通首页“修改密码”→原密码→两次新密码→修改结果，返回一账通首页 */
    @Test
    public void changePayPassword() throws Exception {
        // Returns once the set-password screen has started the result screen, so next can consume
        // that intent.
        YZTSetPwdActivity set = changedTo111111();
        YZTResultActivity result = next(set, YZTResultActivity.class);
        assertEquals("密码已修改成功！", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        tap(result.findViewById(R.id.tv_back));
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(YZTHomeActivity.class.getName(), home.getComponent().getClassName());
        // The extra tells the home screen it is reached from a password change; the -1 default
        // makes a missing extra fail the check.
        assertEquals(YZTResultActivity.FROM_CHANGE_PWD, home.getIntExtra(YZTBaseActivity.FORM, -1));
    }

    /** 修改结果页因配置变化重建后，离开仍回一账通首页 */
    @Test
    public void recreatedChangeResultStillGoesHome() throws Exception {
        // nextRecreated switches the result screen to night mode after showing it, so this checks
        // that its back target survives the configuration change.
        YZTResultActivity result = nextRecreated(changedTo111111(), YZTResultActivity.class);
        tap(result.findViewById(R.id.tv_back));
        assertEquals(YZTHomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** 两次新密码不同不提交，重输后提交；原密码错由网关答“原密码错误” */
    @Test
    public void newPasswordsMustMatchAndOldMustBeRight() throws Exception {
        YZTChangeZFPasswordActivity change = openChange();
        // 654321 differs from the password the account was opened with, yet the screen still moves
        // on; the old password is only checked when the server answers the submit.
        keypad(change.findViewById(R.id.tv_pass1), "654321");
        YZTSetPwdActivity set = next(change, YZTSetPwdActivity.class);
        // Mismatched entries are caught on screen with a toast and no next screen is started.
        typeTwice(set, "111111", "222222");
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());

        // 重新输入第二遍，相同即提交
        keypad(set.findViewById(R.id.edit_pass2).findViewById(R.id.tv_pass1), "111111");
        // The wrong-old-password message comes from the server reply, so the toast is polled for.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After that error the flow stays on the set-password screen.
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    /** 修改密码页“忘记密码”→短信验证码（空、错、对）→新密码→重设结果 */
    @Test
    public void resetForgottenPasswordBySms() throws Exception {
        YZTChangeZFPasswordActivity change = openChange();
        tap(change.findViewById(R.id.tv_forgot_password));
        YZTForgotPasswordActivity forgot = next(change, YZTForgotPasswordActivity.class);
        // Shows the phone number of the logged-in account.
        assertEquals("13800000001", ((TextView) forgot.findViewById(R.id.tv_phone)).getText().toString());
        // OK with an empty code field is refused with a toast.
        tap(forgot.findViewById(R.id.tv_ok));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(forgot.findViewById(R.id.tv_get_code));
        // After a code is requested, the button shows a countdown ending in s.
        assertTrue(((TextView) forgot.findViewById(R.id.tv_get_code)).getText().toString().endsWith("s"));
        ((TextView) forgot.findViewById(R.id.et_code)).setText("000000");
        tap(forgot.findViewById(R.id.tv_ok));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) forgot.findViewById(R.id.et_code)).setText("123456");
        tap(forgot.findViewById(R.id.tv_ok));
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        YZTSetPwdActivity set = next(forgot, YZTSetPwdActivity.class);
        // Both entries match, so the reset is submitted straight away.
        typeTwice(set, "222222", "222222");
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        YZTResultActivity result = next(set, YZTResultActivity.class);
        assertEquals("密码已修改成功！", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    /** 原密码 123456，两次新密码 111111，提交后停在将打开结果页的设置界面 */
    private static YZTSetPwdActivity changedTo111111() throws Exception {
        YZTChangeZFPasswordActivity change = openChange();
        // 123456 matches the password openAccount set, so the change goes through.
        keypad(change.findViewById(R.id.tv_pass1), "123456");
        YZTSetPwdActivity set = next(change, YZTSetPwdActivity.class);
        typeTwice(set, "111111", "111111");
        // Waits for the reply that makes the set screen start the result screen; callers then
        // consume that intent.
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        return set;
    }

    /** 开户后从一账通首页的“修改密码”进入 */
    private static YZTChangeZFPasswordActivity openChange() throws Exception {
        // login returns the application object that openAccount uses to find the current user.
        openAccount(login(ID_NO), "123456");
        YZTHomeActivity home = start(YZTHomeActivity.class, new Intent());
        // The change-password entry is looked up only after the opened-account fragment is in
        // place.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof YZTOpenFragment);
        tap(home.findViewById(R.id.tv_change_password));
        return next(home, YZTChangeZFPasswordActivity.class);
    }

    private static void typeTwice(YZTSetPwdActivity set, String first, String second) {
        // Both rows reuse the same cell id, so each cell is searched inside its own row view.
        View row1 = set.findViewById(R.id.edit_pass);
        View row2 = set.findViewById(R.id.edit_pass2);
        keypad(row1.findViewById(R.id.tv_pass1), first);
        keypad(row2.findViewById(R.id.tv_pass1), second);
    }
}
