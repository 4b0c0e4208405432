/*
 * Robolectric test that the user without an opened account sees the not-opened page on the home
 * screen, and that ticking the agreement box and pressing the page's button leads to the real-name
 * opening screen.
 */
package com.cynerio.yzt.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;

import com.cynerio.yzt.fragment.YZTNotOpenFragment;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cynerio.yzt.activity.YztSteps.login;
import static com.cynerio.yzt.activity.YztSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通首页按服务器的开户状态显示未开通页（开户协议入口）；同意协议后签约，进入实名开户。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTHomeActivityTest {

    @Test
    public void homeShowsNotOpenedForNewUser() throws Exception {
        login(YztSteps.ID_NO);
        YZTHomeActivity home = Robolectric.buildActivity(YZTHomeActivity.class).setup().get();
        // The fragment appears only after the account status arrives, so the test polls for it
        // instead of reading it right after setup.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof YZTNotOpenFragment);

        View page = shown.getView();
        ((CheckBox) page.findViewById(R.id.agreement)).setChecked(true);
        YztSteps.tap(page.findViewById(R.id.button));
        // The next screen is started only after the agreement request is answered, hence the
        // polling with peek.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // peek left the recorded intent in place, so getNextStartedActivity can consume it here.
        assertEquals(YZTSmrzActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
