/*
 * For a verified user, the home opens with no verify dialog, and the bottom tabs move the
 * NoScrollViewPager to pages 0, 1 and 2, with the selected label coloured lightBlue. For a user
 * whose need_verify flag is "Y", the dialog shows on launch and comes back on any touch after it
 * is dismissed, and its confirm button starts VerifyActivity. verifyDialog finds that dialog among
 * the dialogs Robolectric recorded as shown.
 */
package com.health.internethospital.ui.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;
import com.health.internethospital.view.widget.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** After the sign-on the home opens on 首页 and its tabs switch pages; an unverified user only gets the verify prompt. */
@RunWith(RobolectricTestRunner.class)
public class InterHosHomeActivityTest extends NetHosTestBase {

    @Test
    public void verifiedUserSwitchesTabs() throws Exception {
        login("Y");
        InterHosHomeActivity activity = Robolectric.buildActivity(InterHosHomeActivity.class).setup().get();
        // After login("Y") the home must not show the verify prompt.
        assertNull(verifyDialog());
        NoScrollViewPager pager = activity.findViewById(R.id.home_vp);
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ll_chart).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.ll_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The selected tab's label must switch to the lightBlue colour.
        assertEquals(activity.getResources().getColor(R.color.lightBlue), ((TextView) activity.findViewById(R.id.tv_mine)).getCurrentTextColor());
    }

    /** The showing 实名认证提示 dialog, or null. */
    private static Dialog verifyDialog() {
        // The recorded list can still hold dialogs that have since been dismissed, so isShowing
        // filters them out. The confirm_title view tells the verify dialog apart from any other
        // dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm_title) != null) return dialog;
        }
        return null;
    }

    @Test
    public void unverifiedUserGetsTheVerifyPromptOnEveryTouch() throws Exception {
        login("N");
        // The flag is overwritten after login, so the home sees an unverified user whatever login
        // stored.
        com.health.internethospital.utils.SpUtil.put("need_verify", "Y");
        InterHosHomeActivity activity = Robolectric.buildActivity(InterHosHomeActivity.class).setup().get();
        // The prompt is already up on launch. Dismissing it first proves that the touch below is
        // what brings it back.
        verifyDialog().dismiss();
        assertNull(verifyDialog());
        long now = SystemClock.uptimeMillis();
        // The touch must be reported as handled. The next line would fail on a null dialog if the
        // touch had not reopened the prompt.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        verifyDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(VerifyActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
