/*
 * Opens the insurance list for a logged-in user and waits for the single product row. It taps that
 * row and checks that the next activity is BannerActivity.
 */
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
 * 健康保险列表（服务器数据）→ 点产品打开其 H5 页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class InsuranceActivityTest extends S10Base {

    @Test
    public void productOpensItsPage() throws Exception {
        screen("InsuranceActivity");
        loggedIn();
        Activity ins = start("InsuranceActivity");
        ListView lv = ins.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 1);
        // performItemClick with the first child at position 0 goes through the list's item click
        // listener, just as a user tap would.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity page = next(ins);
        assertEquals("BannerActivity", page.getClass().getSimpleName());
    }
}
