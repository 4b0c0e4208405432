/*
 * Walks from the home's 我的 tab to LoginActivity. The quick-login button must show the phone form
 * and hide the password form. In RegisterActivity, the agreement row must tick its checkbox and
 * the back-to-login row must finish the screen. Finally the forget and login buttons must open
 * ResetPwdActivity and the home.
 */
package com.health.internethospital.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the 我的 tab's not-signed-in area to the stand-alone login; its forms switch, and lead to register, reset and home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends NetHosTestBase {

    @Test
    public void loginRegisterAndReset() throws Exception {
        login("Y");
        InterHosHomeActivity home = Robolectric.buildActivity(InterHosHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_mine).performClick();
        waitFor(() -> true);
        // The not-signed-in area on the 我的 page is the way into the stand-alone login screen.
        home.findViewById(R.id.un_login_layout).performClick();
        LoginActivity login = next(home, LoginActivity.class);

        login.findViewById(R.id.btn_fast_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_phone_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_password_login).getVisibility());
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        CheckBox agree = register.findViewById(R.id.ck_is_chicked);
        // A click on the whole agreement row, not only on the box, must tick the checkbox.
        register.findViewById(R.id.ll_agreement).performClick();
        assertTrue(agree.isChecked());
        register.findViewById(R.id.ll_to_login).performClick();
        // Back-to-login finishes the register screen instead of starting another LoginActivity, so
        // the same login screen is used below.
        assertTrue(register.isFinishing());

        login.findViewById(R.id.login_tv_forget).performClick();
        next(login, ResetPwdActivity.class);
        // No credentials are typed; the login button is only checked to lead to
        // InterHosHomeActivity.
        login.findViewById(R.id.btn_login).performClick();
        next(login, InterHosHomeActivity.class);
    }
}
