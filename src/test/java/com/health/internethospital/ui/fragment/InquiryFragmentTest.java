/*
 * Opens the home screen and switches to the inquiry section through ll_chart. It checks that the
 * TabLayout holds exactly two tabs with the expected titles. Selecting the second tab must move
 * the inquiry ViewPager to page 1, which shows that the tabs and the pager are linked.
 */
package com.health.internethospital.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;
import com.health.internethospital.ui.activity.InterHosHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The 问诊 tab holds the 未结诊 and 已结诊 lists. */
@RunWith(RobolectricTestRunner.class)
public class InquiryFragmentTest extends NetHosTestBase {

    @Test
    public void inquiryTabHasPendingAndFinishedLists() throws Exception {
        login("Y");
        InterHosHomeActivity home = Robolectric.buildActivity(InterHosHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_chart).performClick();
        // The tab layout is looked up only after it appears, because the inquiry section is added
        // after the click.
        waitFor(() -> home.findViewById(R.id.inquiry_tab) != null);
        TabLayout tabs = home.findViewById(R.id.inquiry_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("未结诊", tabs.getTabAt(0).getText().toString());
        assertEquals("已结诊", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.inquiry_vp)).getCurrentItem());
    }
}
