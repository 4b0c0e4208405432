/*
 * Tests the medical insurance screen in the two states set by the stored Alipay authorisation
 * flag. Without authorisation, confirming leads to a failure toast. With authorisation, the
 * retained AuthFragment must inflate a new view after the activity is recreated. The second test
 * records, for each view the fragment creates, whether that view's context is the fragment's
 * current activity.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.module.fragment.yibao.AuthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 我的医保 → 未授权页 → 支付宝授权（支付宝替身答取消）→ 提示失败
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyYiBaoActivityTest extends S10Base {

    @Test
    public void cancelledAlipayAuthorisationIsReported() throws Exception {
        screen("MyYiBaoActivity");
        loggedIn();
        Activity yb = start("MyYiBaoActivity");
        yb.findViewById(R.id.auth_confirm_btn).performClick();
        // The toast comes after the authorisation call returns, so it is polled.
        waitFor(() -> "支付宝授权认证失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 已认证页在配置变化重建后：保留下来的医保卡页为新页面重新生成视图，不再交出旧页面的视图 */
    @Test
    public void recreatedPageGetsACardViewOfItsOwn() throws Exception {
        screen("MyYiBaoActivity");
        loggedIn();
        // Marks the current user's ID number as authorised before the screen is built, so the
        // screen opens on the authorised page.
        SharePrefereceHelper.getInstance().setAlipayAuthStatus(user.getIdNo(), true);
        ActivityController<MyYiBaoActivity> page = Robolectric.buildActivity(MyYiBaoActivity.class).setup();
        AuthFragment auth = page.get().getAuthFragment();
        List<Boolean> ofItsActivity = new ArrayList<>();
        // observeForever delivers the current view owner at once and each later one; null arrives
        // when a view is destroyed and is skipped.
        auth.getViewLifecycleOwnerLiveData().observeForever(owner -> {
            if (owner != null) ofItsActivity.add(auth.getView().getContext() == auth.getActivity());
        });
        page.recreate();
        // Two trues, one for the first view and one for the view made after recreate. Each was
        // built on the activity the fragment belonged to at that moment.
        assertEquals(Arrays.asList(true, true), ofItsActivity);
    }
}
