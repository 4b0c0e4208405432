/*
 * Exercises the sign-on helper against the server through the base class's login helper. A
 * successful login writes the user's profile id and verify flag to SpUtil. Incomplete details are
 * refused on the spot with a toast and no callback. A login the server refuses clears the stored
 * user id.
 */
package com.health.internethospital.api;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The single sign-on the main app's 互联网医院 icon runs before opening InterHosHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest extends NetHosTestBase {

    @Test
    public void loginStoresTheProfileAndTheVerifyFlag() throws Exception {
        login("N");
        // The profile id kept under "user_flow" is what other screens pass to the server to
        // identify the user.
        assertEquals("PF011232", SpUtil.get("user_flow", ""));
        login("Y");
        // After a login with "Y", the stored need_verify flag must read "N".
        assertEquals("N", SpUtil.get("need_verify", ""));
    }

    @Test
    public void incompleteDetailsAreRefusedWithoutARequest() {
        boolean[] called = {false};
        // The empty second argument makes the details incomplete. The assertions follow at once
        // with no wait, so the toast must appear before login returns, and the callback must never
        // run.
        LoginHelper.getInstance().login("320102199001011232", "", "13812345678", "1", "", "N", success -> called[0] = true);
        assertEquals("登录信息不全", ShadowToast.getTextOfLatestToast());
        assertFalse(called[0]);
    }

    @Test
    public void aRefusedLoginClearsTheStoredUser() throws Exception {
        login("N");
        // result[0] marks that the callback ran and result[1] holds its success value; starting it
        // at true means the later check only passes if the callback really reported false.
        boolean[] result = {false, true};
        // the server refuses a login whose name it can't read
        LoginHelper.getInstance().login("320102199001011232", " ", "13812345678", "1", "", "N",
                success -> { result[0] = true; result[1] = success; });
        waitFor(() -> result[0]);
        assertFalse(result[1]);
        // An empty value shows that the user stored by the first login was removed.
        assertEquals("", SpUtil.get("user_flow", ""));
    }
}
