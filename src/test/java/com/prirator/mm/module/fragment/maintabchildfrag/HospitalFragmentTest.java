/*
 * Tests the hospital-picker fragment against the server from StandInServer.start. The fragment is
 * hosted either in MainTabActivity, so that a pick can switch tabs, or in a blank
 * FragmentActivity. settings points the app at the server before any fragment exists, and host
 * attaches the fragment synchronously. rows, noDataTip and a local waitFor read the list state,
 * with waitFor polling the main looper until a condition holds.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.ScreenSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版医院标签 HospitalFragment（程序中没有承载它的页面：直接放进一个活动里）
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalFragmentTest {

    /** 下拉刷新列出本城市医院，输入与搜索键筛选（无匹配时显示无数据），点医院由主页切到医院标签 */
    @Test
    public void listsFiltersAndPicksAHospital() throws Exception {
        settings();
        // MainTabActivity hosts the fragment here because the pick is checked through its
        // getPageIndex.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        HospitalFragment hos = host(tabs);
        ListView list = hos.getView().findViewById(R.id.hospital_select_lv);
        ((AbPullToRefreshView) hos.getView().findViewById(R.id.mPullRefreshView)).headerRefreshing();
        waitFor(() -> rows(list) == 3);
        assertEquals(View.GONE, noDataTip(list));

        TextView filter = hos.getView().findViewById(R.id.filter_edit);
        // The filter reacts to each text change, so the count is checked right after setText
        // without waiting.
        filter.setText("鼓楼");
        assertEquals(1, rows(list));
        filter.setText("GL"); // 首字母，大写按小写比
        // Pressing search on the same text must leave the filtered result unchanged.
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, rows(list));
        filter.setText("协和");
        assertEquals(0, rows(list));
        // With no match the footer tip turns visible. rows leaves out the footer, so the count is
        // 0.
        assertEquals(View.VISIBLE, noDataTip(list));
        filter.setText("");
        assertEquals(3, rows(list));

        // The click passes a null view with position 1 and id 1, so the listener has only the
        // position and id to work from.
        list.performItemClick(null, 1, 1);
        // The picked hospital's code is stored in the website record preferences, and the host
        // switches to page 1.
        assertEquals("320100002", SharePrefereceHelper.getInstance().getHosWebsiteRecordSp().get("HOSPITAL_WEBSITE_CODE"));
        assertEquals(1, tabs.getPageIndex());
    }

    /** 本机还没有医院时显示无数据；点城市定位：服务器不认得定位城市时提示；认得时列出开通城市，选中的成为当前城市并重取医院 */
    @Test
    public void locatedCityPicksTheCurrentCity() throws Exception {
        MmApplication app = settings();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospitalFragment hos = host(a);
        ListView list = hos.getView().findViewById(R.id.hospital_select_lv);
        // Nothing has been refreshed yet, so there are no data rows and the footer tip shows.
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, noDataTip(list));
        TextView city = hos.getView().findViewById(R.id.city_tv);
        // commit writes the located city synchronously, so it is stored before the click reads it.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("city", "苏州市").commit();
        assertTrue(city.performClick());
        // The answer for an unknown city comes back asynchronously and ends in a toast, so the
        // test waits for it.
        waitFor(() -> "城市不存在".equals(ShadowToast.getTextOfLatestToast()));

        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("city", "南京市").commit();
        assertTrue(city.performClick());
        // A known city opens a ListBouttonDialog of cities, whose first entry is the located city
        // with a marker appended.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog);
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("南京市(当前定位)", cities.getAdapter().getItem(0).toString());
        // Choosing that entry makes it the current city and reloads the hospitals, so the list
        // returns to 3 rows.
        cities.performItemClick(null, 0, 0);
        waitFor(() -> rows(list) == 3);
        assertEquals("320100", SharePrefereceHelper.getInstance().getCurrentCityCode());
        assertEquals("南京市", city.getText().toString());
    }

    /**
     * Starts the server, points the app at it, then applies ScreenSteps.settings and returns the
     * application that call gives back.
     */
    private static MmApplication settings() throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.start());
        return ScreenSteps.settings(app);
    }

    private static HospitalFragment host(FragmentActivity a) {
        HospitalFragment hos = HospitalFragment.newInstance();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hos).commitNow();
        return hos;
    }

    private static int rows(ListView lv) {
        // Gives -1 without an adapter, so a wait for any count cannot pass before the list is set
        // up.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** 列表页脚的无数据提示 */
    private static int noDataTip(ListView lv) {
        // The last adapter position is built with a null convertView, so a fresh view is created
        // and its visibility is read.
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).getVisibility();
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each round (at most about 3
     * s of sleep). It then checks once more, so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
