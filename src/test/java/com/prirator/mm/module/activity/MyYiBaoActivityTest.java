package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        waitFor(() -> "支付宝授权认证失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
