/*
 * Walks the three tabs of the favourites screen under Robolectric: doctors, hospitals and news. On
 * the doctor tab the first row opens a schedule dialog and then removes the doctor from
 * favourites. On the hospital tab a row opens a hospital site by its code. The news tab's fragment
 * is found by type, and a row opens an article URL. show switches the pager and lays it out, so
 * the target tab has views to read.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.module.fragment.CollectionNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的收藏：医生（看排班、取消收藏）、医院（打开微网站）、资讯（打开文章）
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 切到第 N 个标签（标签页按屏幕大小排好） */
    private static void show(ViewPager pages, int tab) {
        // Switching without a smooth scroll and laying out at 480×800 makes the pager build the
        // target page's fragment view.
        pages.setCurrentItem(tab, false);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
    }

    @Test
    public void favouriteDoctorsHospitalsAndNews() throws Exception {
        login(settings(app(PKG + "MyFavoriteActivity")));
        Activity fav = start(PKG + "MyFavoriteActivity", new Intent());
        final ListView docs = fav.findViewById(R.id.lv_doc_favorite);
        waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getCount() > 1);
        // One row view is built from the adapter and reused for both clicks below.
        View doc = docs.getAdapter().getView(0, null, docs);
        doc.findViewById(R.id.rl_reg_or_reservation).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DocScheduleDialog);
        // The dialog is dismissed before the row's favourite toggle is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        doc.findViewById(R.id.is_focused).performClick();
        waitFor(() -> ShadowToast.showedToast("取消收藏成功！"));
        // Removing the favourite takes the list from more than one row down to exactly one.
        assertEquals(1, docs.getAdapter().getCount());

        ViewPager pages = fav.findViewById(R.id.my_favourite_vp);
        show(pages, 1);
        final ListView hos = fav.findViewById(R.id.lv_hos_favorite);
        waitFor(() -> hos.getAdapter() != null && hos.getAdapter().getCount() > 1);
        hos.performItemClick(null, 0, 0);
        Intent site = shadowOf(fav).getNextStartedActivity();
        assertEquals(PKG + "HosWebsiteActivity", site.getComponent().getClassName());
        assertEquals("320100002", site.getStringExtra("HOSPITAL_CODE"));

        show(pages, 2);
        Fragment tab = null;
        // The news tab is found by fragment type rather than by index; if several matched, the
        // last would win.
        for (Fragment f : ((FragmentActivity) fav).getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionNewsFragment) tab = f;
        }
        // The news fragment reuses the id lv_doc_favorite, so it is looked up inside that
        // fragment's view; the same lookup on the activity would return the doctor list.
        final ListView news = tab.getView().findViewById(R.id.lv_doc_favorite);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 1);
        news.performItemClick(null, 0, 0);
        Intent article = shadowOf(fav).getNextStartedActivity();
        assertEquals(PKG + "NewsDetailActivity", article.getComponent().getClassName());
        // The article URL must point to the detail page for N2.
        assertTrue(article.getStringExtra("HTML_URL").contains("/app/article_detail?id=N2"));
    }
}
