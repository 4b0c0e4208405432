package com.cynerio.yzt.activity;

import android.support.v4.app.Fragment;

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
import static org.junit.Assert.assertTrue;

/**
 * Y-01/Y-02：一账通首页按服务器的开户状态显示未开通页（开户协议入口）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTHomeActivityTest {

    @Test
    public void homeShowsNotOpenedForNewUser() throws Exception {
        login(YztSteps.ID_NO);
        YZTHomeActivity home = Robolectric.buildActivity(YZTHomeActivity.class).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof YZTNotOpenFragment);
    }
}
