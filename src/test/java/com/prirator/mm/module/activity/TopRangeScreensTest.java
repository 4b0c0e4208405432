/*
 * Tests MyHealthTopRangeActivity, which shows one pager page per period with a RadioGroup of tabs
 * linked to the pager. Each test clears the in-memory data cache so the pages load from the server
 * and not from earlier results. shows checks the current pager item and waits for the list's row
 * count. It then reads the rank and steps texts of that page's fragment.
 */
package com.prirator.mm.module.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.DataCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;

/**
 * 计步排行榜：无入口，直接启动 MyHealthTopRangeActivity
 */
@RunWith(RobolectricTestRunner.class)
public class TopRangeScreensTest {

    /** 今日、本周、本月各显示服务器按步数排的名次，标出登录用户自己的 */
    @Test
    public void dayWeekMonthTabsShowTheServersRankings() throws Exception {
        DataCacheUtil.getInstance().clearMemoryCache();
        login(app());
        MyHealthTopRangeActivity a = Robolectric.setupActivity(MyHealthTopRangeActivity.class);
        // Page 0 is today: three rows, and both header texts must match exactly, including the run
        // of spaces.
        shows(a, 0, 3, "今日排名 2", "您今日的步行6000     行程4.2公里");
        ((RadioGroup) a.findViewById(R.id.maincontent_ll)).check(R.id.top_range_tab_w);
        // Checking the week radio button must move the pager to page 1.
        shows(a, 1, 4, "本周排名 3", "您本周的步行26000     行程18.2公里");
        ((ViewPager) a.findViewById(R.id.vp_main)).setCurrentItem(2);
        // The reverse link is also tested: paging to item 2 must check the month radio button.
        assertEquals(R.id.top_range_tab_m, ((RadioGroup) a.findViewById(R.id.maincontent_ll)).getCheckedRadioButtonId());
        shows(a, 2, 5, "本月排名 4", "您本月的步行36000     行程25.2公里");
    }

    /** 服务器连不上：列表为空，显示无数据提示，不显示名次 */
    @Test
    public void unreachableServerShowsNoData() throws Exception {
        DataCacheUtil.getInstance().clearMemoryCache();
        // Nothing answers on port 9 of the loopback address, so every request fails.
        StandInServer.pointAppAt(app(), "http://127.0.0.1:9");
        MyHealthTopRangeActivity a = Robolectric.setupActivity(MyHealthTopRangeActivity.class);
        View page = page(a, 0);
        waitFor(() -> ((TextView) page.findViewById(R.id.no_data_error_tip_title)).getText().toString().equals("暂无内容"));
        // The rank header stays hidden when the load fails.
        assertEquals(View.GONE, page.findViewById(R.id.fragment_top_range_tips_rl).getVisibility());
    }

    /**
     * The pager position is checked first, so a tab change that did not move the pager fails
     * before any page content is read.
     */
    private static void shows(MyHealthTopRangeActivity a, int tab, int rows, String rank, String steps) throws Exception {
        assertEquals(tab, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
        View page = page(a, tab);
        ListView list = page.findViewById(R.id.top_range_lv);
        // Rows are counted with QueueScreensTest.rows.
        waitFor(() -> QueueScreensTest.rows(list) == rows);
        assertEquals(rank, ((TextView) page.findViewById(R.id.fragment_top_range_tips_num)).getText().toString());
        assertEquals(steps, ((TextView) page.findViewById(R.id.fragment_top_range_tips_info)).getText().toString());
    }

    /**
     * Reads the view of the fragment that the adapter's getItem returns for that position; both
     * tests rely on it being the displayed page.
     */
    private static View page(MyHealthTopRangeActivity a, int tab) {
        return ((android.support.v4.app.FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.vp_main)).getAdapter())
                .getItem(tab).getView();
    }
}
