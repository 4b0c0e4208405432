/*
 * Covers the map screens, with location permissions granted before each test. The hospital test
 * refreshes the list, filters it by name and taps the only row left. It checks the route URL built
 * from the current position and the hospital, then opens the map page from the title bar. The
 * pharmacy test stores entries in the app_config preferences under poi and opens the search
 * screen. It checks the no-more-data toast and follows a row to the route page.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 医院导航（按距离列出医院、医疗服务地图、到医院的路线），附近药房与到药房的路线
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MapScreensTest extends S10Base {

    @Before
    public void locationAllowed() {
        // The permissions are granted up front, so the screens can read a position instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void hospitalsByDistanceFilterAndRoute() throws Exception {
        loggedIn();
        Activity nav = ScreenSteps.start(HospitalNavigationActivity.class.getName(), new Intent());
        TzjRecyclerView list = nav.findViewById(R.id.hospital_select_lv);
        ((HospitalNavigationActivity) nav).onRefresh(); // 下拉刷新：本机还没有医院数据
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ScreenSteps.type(nav, R.id.filter_edit, "鼓楼");
        // The filter applies at once: 鼓楼 leaves one of the three hospitals.
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates its child views only after measure and layout; without these
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("南京鼓楼医院", ((TextView) list.getChildAt(0).findViewById(R.id.hos_select_item_hosname)).getText().toString());
        assertTrue(list.getChildAt(0).performClick());
        Intent route = shadowOf(nav).getNextStartedActivity();
        assertEquals(HtmlLoadActivity.class.getName(), route.getComponent().getClassName());
        String url = route.getStringExtra("HTML_URL");
        // The origin is the current position named 我, and the destination is the hospital's
        // coordinates and name.
        assertTrue(url, url.contains("origin=latlng:32.0584,118.7965|name:我&destination=latlng:32.04,118.78|name:南京鼓楼医院"));
        Activity page = ScreenSteps.start(HtmlLoadActivity.class.getName(), route);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvHtml)).getLastLoadedUrl());

        ScreenSteps.tap(nav, R.id.reg_title_right_tx);
        Activity map = next(nav);
        assertEquals(HospitalsMapActivity.class, map.getClass());
        String mapUrl = shadowOf((WebView) map.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The map page must come from the local server at the /wx12320/cityNews path.
        assertTrue(mapUrl, mapUrl.startsWith("http://127.0.0.1:") && mapUrl.endsWith("/wx12320/cityNews"));
    }

    @Test
    public void nearbyPharmacyAndItsRoute() throws Exception {
        loggedIn();
        // Entries are separated by semicolons, and each one lists name, address, latitude and
        // longitude separated by commas.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("poi", "益丰大药房(中山路店),中山路1号,32.06,118.78;老百姓大药房,北京东路3号,32.05,118.79").commit();
        Intent icon = new Intent().putExtra("title", "附近药房").putExtra("search", "益丰大药房");
        Activity search = ScreenSteps.start(BaiduSearchActivity.class.getName(), icon);
        ListView list = search.findViewById(R.id.hospital_select_lv);
        // Only one of the two stored entries matches the 益丰大药房 search.
        waitFor(() -> rows(list) == 1);
        ((BaiduSearchActivity) search).onFooterLoad(null); // 上拉：不足一页（20 个）时没有下一页
        assertEquals("没有更多数据了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The position is offset by the header count, because ListView positions include headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity route = next(search);
        assertEquals(PharmacyNavigationActivity.class, route.getClass());
        WebView web = route.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("destination=latlng:32.06,118.78|name:益丰大药房(中山路店)"));
    }
}
