/*
 * Robolectric tests for the home tab. They cover a deep link routed through the loading screen to
 * a reservation detail, the banner, famous-doctor and news sections, function-icon dispatch
 * including a login round trip, and editing the icon grid on the manage screen. Each test prepares
 * the application with app() and settings(), starts screens by class name, and follows navigation
 * by taking the next intent queued on the shadow activity. Row clicks go through bind, which
 * creates and binds a view holder for a position itself, so no layout pass is needed. position and
 * items read the TzjAdapter wrapped inside the AdapterDelegate.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Icon;
import com.prirator.mm.module.BasicActivity;
import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页一组：外链打开预约详情，首页各栏，功能图标的分发（含先登录），自定义首页宫格
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void linkFromOutsideOpensTheReservation() throws Exception {
        login(app());
        // The link carries both hosCode and flow; the second half of the test drops flow to show
        // that only the full link leads on to the detail.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jknj://reservation?hosCode=320100001&flow=R8001"));
        Activity loading = start(PKG + "LoadingActivity", link);
        Dialog agree = ShadowDialog.getLatestDialog();
        // An agreement dialog may appear first; it is accepted only when it is present and
        // showing, so the test works either way.
        if (agree != null && agree.isShowing()) agree.findViewById(R.id.commit).performClick();
        waitFor(() -> {
            // Each poll advances the main looper by 500 ms so delayed work on the loading screen
            // can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(loading).peekNextStartedActivity() != null;
        });
        // Takes the queued intent, which removes it, so the intent can be reused to start the tabs
        // below.
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(PKG + "MainTabActivity", main.getComponent().getClassName());

        // 链接缺流水号时只进主页
        Intent bare = new Intent().putExtra("reservation_diagnose_detail", "jknj://reservation?hosCode=320100001");
        // Without flow, starting the tabs queues no further activity, so the next started intent
        // is null.
        assertEquals(null, shadowOf(start(PKG + "MainTabActivity", bare)).getNextStartedActivity());
        // Starting the tabs with the loading screen's intent, which carries the full link, queues
        // the reservation detail screen.
        Activity tabs = start(PKG + "MainTabActivity", main);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "ReservationOrDiagnoseDetailNewActivity", detail.getComponent().getClassName());
        Activity shown = start(PKG + "ReservationOrDiagnoseDetailNewActivity", detail);
        TextView hos = shown.findViewById(R.id.reservation_detail_doc_hos);
        // The hospital name arrives later, so the test waits for it; the doctor name is then
        // expected to be set too.
        waitFor(() -> "南京市第一医院".equals(hos.getText().toString()));
        assertEquals("王建国", ((TextView) shown.findViewById(R.id.reservation_detail_doc_name)).getText().toString());
    }

    @Test
    public void homeTabShowsBannersDoctorsAndNews() throws Exception {
        MmApplication app = settings(app());
        Activity tabs = start(PKG + "MainTabActivity", new Intent());
        ViewGroup banners = tabs.findViewById(R.id.home_banner_play_view);
        RecyclerView docs = tabs.findViewById(R.id.doc_hall);
        TabLayout news = tabs.findViewById(R.id.tabLayout);
        // All three sections must be loaded before any of them is clicked.
        waitFor(() -> banners.getVisibility() == View.VISIBLE && items(docs).getItemCount() > 0 && news.getTabCount() > 0);
        // The banner view's first child is taken as its ViewPager, and clicking the first page
        // opens the banner screen.
        ViewPager pages = (ViewPager) banners.getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent banner = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "BannerActivity", banner.getComponent().getClassName());
        start(PKG + "BannerActivity", banner);

        // 名医：未登录先登录，登录后打开名医专栏
        tapItem(docs, 0);
        // Before login, a doctor row routes to a class whose name starts with Login.
        assertTrue(shadowOf(tabs).getNextStartedActivity().getComponent().getClassName().startsWith(PKG + "Login"));
        login(app);
        tapItem(docs, 0);
        // After login, the same row starts the famous-doctor screen, which must show a non-empty
        // name.
        Activity doc = start(PKG + "FamousDocActivity", shadowOf(tabs).getNextStartedActivity());
        assertTrue(((TextView) doc.findViewById(R.id.doc_name_tv)).getText().length() > 0);

        ViewGroup newsPages = tabs.findViewById(R.id.viewPager);
        // The news pager's first page is a list that fills later, so both the page and its rows
        // are waited for.
        waitFor(() -> newsPages.getChildCount() > 0 && items((RecyclerView) newsPages.getChildAt(0)).getItemCount() > 0);
        tapItem((RecyclerView) newsPages.getChildAt(0), 0);
        Intent article = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "NewsDetailActivity", article.getComponent().getClassName());
        assertTrue(article.getStringExtra("HTML_URL").startsWith("http"));
        start(PKG + "NewsDetailActivity", article);
    }

    @Test
    public void gridIconsOpenTheirScreensAfterLoginWhereTheLinkNeedsTheUser() throws Exception {
        MmApplication app = settings(app());
        BasicActivity tabs = (BasicActivity) start(PKG + "MainTabActivity", new Intent());
        RecyclerView funcs = tabs.findViewById(R.id.funcs);
        // The test waits for 健康档案 because it is the icon whose link needs the user.
        waitFor(() -> position(funcs, "健康档案") >= 0);
        tapItem(funcs, position(funcs, "预约挂号"));
        assertEquals(PKG + "HospitalSelectorActivity", shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // 链接带 %idNo：未登录时先去登录，登录回来后换上身份证号打开网页
        tapItem(funcs, position(funcs, "健康档案"));
        Intent toLogin = shadowOf(tabs).getNextStartedActivity();
        assertTrue(toLogin.getComponent().getClassName().startsWith(PKG + "Login"));
        login(app);
        // The login intent's result is delivered back with code 999 and no data; after that, the
        // web page is expected to have been started.
        shadowOf(tabs).receiveResult(toLogin, 999, null);
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "NewsDetailActivity", page.getComponent().getClassName());
        // ID_NO must replace the link's %idNo once the user is logged in.
        assertTrue(page.getStringExtra("HTML_URL").endsWith("/app/jkda?idNo=" + ID_NO));

        new Icon("未知", "app://unknown").toFunc(tabs);
        ShadowLooper.idleMainLooper();
        assertEquals("暂未开放此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreTileEditsTheGridAndTheHomeTabReloadsIt() throws Exception {
        MmApplication app = settings(app());
        login(app);
        Activity tabs = start(PKG + "MainTabActivity", new Intent());
        RecyclerView funcs = tabs.findViewById(R.id.funcs);
        waitFor(() -> position(funcs, "预约挂号") >= 0);
        tapItem(funcs, position(funcs, "更多"));
        Intent open = shadowOf(tabs).getNextStartedActivity();
        Activity manage = start(PKG + "ManageModuleActivity", open);
        RecyclerView mine = manage.findViewById(R.id.recyclerView_mine);
        RecyclerView all = manage.findViewById(R.id.recyclerView_all);
        // The manage screen starts with 15 chosen icons and more than 15 available.
        waitFor(() -> items(mine).getItemCount() == 15 && items(all).getItemCount() > 15);

        // The right title text is tapped before the action clicks and again after them, and only
        // after the second tap does the screen report RESULT_OK.
        tap(manage, R.id.reg_title_right_tx);
        // 默认已选满 15 个，不能再加
        assertTrue(bind(all, items(all).getItemCount() - 1).findViewById(R.id.action).performClick());
        ShadowLooper.idleMainLooper();
        assertEquals("最多支持15个应用", ShadowToast.getTextOfLatestToast());
        // Removing the first chosen icon is what the final check expects: 预约挂号 is gone and 诊间缴费
        // moves to position 0.
        assertTrue(bind(mine, 0).findViewById(R.id.action).performClick());
        tap(manage, R.id.reg_title_right_tx);
        waitFor(() -> shadowOf(manage).getResultCode() == Activity.RESULT_OK);

        // Delivering RESULT_OK for the manage intent to the tab screen leads to the reloaded grid
        // that the wait below checks.
        shadowOf(tabs).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> position(funcs, "预约挂号") < 0 && position(funcs, "诊间缴费") == 0);
    }


    /** 图标在宫格中的位置（按标题） */
    static int position(RecyclerView grid, String title) {
        TzjAdapter adapter = items(grid);
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Returns the first match; -1 means the title is absent, which callers treat as "not
            // loaded yet".
            if (title.equals(((Icon) adapter.getList().get(i)).getTitle())) return i;
        }
        return -1;
    }

    /** TzjRecyclerView 的数据（为空时列表显示的是空视图） */
    static TzjAdapter items(RecyclerView list) {
        // With no adapter attached, a new empty TzjAdapter is returned, so callers always get an
        // adapter object to query.
        return list.getAdapter() == null ? new TzjAdapter() : ((AdapterDelegate) list.getAdapter()).getAdapter();
    }

    /** 点列表的第 n 项（与手指点到该行相同：绑定后的行视图收到点击） */
    static void tapItem(RecyclerView list, int n) {
        // performClick returns true only if the bound row has a click listener, so the assert also
        // checks that one was attached.
        assertTrue(bind(list, n).performClick());
    }

    /** 列表第 n 项绑定后的行视图 */
    static View bind(RecyclerView list, int n) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the row's own view type, so lists with several row types bind
        // the right layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(n));
        // Binding fills the new holder for position n; the holder is never attached to the
        // RecyclerView's layout.
        adapter.bindViewHolder(holder, n);
        return holder.itemView;
    }
}
