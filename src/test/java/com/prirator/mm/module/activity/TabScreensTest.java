/*
 * Robolectric tests drive the hospital and mine tabs of MainTabActivity using shared steps from
 * ScreenSteps and HomeScreensTest. Each test prepares the app with settings(app()), starts the tab
 * activity and clicks a tab. It then idles the main looper or waits on conditions before checking
 * views and the intents the activity starts. The hospital test narrows the hospital list by city
 * and search text, opens one hospital's site and checks each button's intent. The mine test checks
 * the logged-out texts, the login detour and the loaded counts, and the last test checks that
 * fragments are rebuilt after recreate.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.module.fragment.maintabchildfrag.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.HomeScreensTest.*;
import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主页的另两个标签：医院（选医院、微网站的服务宫格、收藏、电话、导航），我的（先登录，再看计数与快捷入口）
 */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
    /**
     * Prefix for the app's activity class names; intents are compared by full component class
     * name, so a renamed or moved activity fails these assertions.
     */
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void hospitalTabPicksAHospitalAndUsesItsSite() throws Exception {
        // The user is logged in before the tab activity starts, so the tab is built for a
        // logged-in user.
        MmApplication app = settings(app());
        login(app);
        Activity tabs = start(PKG + "MainTabActivity", new Intent());
        tabs.findViewById(R.id.main_tab_hos).performClick();
        // The tab click posts work to the main looper; idling it lets the tab's fragment show
        // before its views are looked up.
        ShadowLooper.idleMainLooper();
        // 选城市：定位后从城市列表选一个，本地医院随之更新
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(tabs, R.id.area);
        // The city picker is a ListBouttonDialog, so the city list is read from that dialog and
        // not from the activity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog);
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 0 with a null view picks the first city in the list.
        cities.performItemClick(null, 0, 0);
        RecyclerView hospitals = tabs.findViewById(R.id.hos_select_lv);
        // More than one hospital must load before filtering, so the later count of one proves the
        // search text narrowed the list.
        waitFor(() -> items(hospitals).getItemCount() > 1);
        type(tabs, R.id.clearEditText, "第一");
        waitFor(() -> items(hospitals).getItemCount() == 1);
        // Tapping the only remaining hospital opens its site inside the same tab activity.
        tapItem(hospitals, 0);
        ShadowLooper.idleMainLooper();

        // This title id comes from the sts library's R class, not the app's.
        TextView title = tabs.findViewById(com.ixnetia.sts.R.id.title);
        assertEquals("南京市第一医院", title.getText().toString());
        RecyclerView services = tabs.findViewById(R.id.mz_recyclerView);
        waitFor(() -> items(services).getItemCount() > 0);
        // The first service cell must open department selection for the chosen hospital, with the
        // hospital's code in the HOSPITAL_CODE extra.
        tapItem(services, 0);
        Intent reg = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "DepartmentSelectorActivity", reg.getComponent().getClassName());
        assertEquals("320100001", reg.getStringExtra("HOSPITAL_CODE"));

        tap(tabs, R.id.favourite_btn);
        // The toast and the button's selected state are both waited on because the add-favourite
        // request finishes later.
        waitFor(() -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> tabs.findViewById(R.id.favourite_btn).isSelected());
        tap(tabs, R.id.hos_website_call);
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the tap just before it.
        assertEquals(Intent.ACTION_DIAL, shadowOf(tabs).getNextStartedActivity().getAction());
        tap(tabs, R.id.hos_website_address);
        // The address button starts its activity later; peek waits without removing the intent,
        // which the next line then reads.
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        assertEquals(PKG + "HtmlLoadActivity", shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        tap(tabs, R.id.hos_website_gl);
        assertEquals("医院攻略", shadowOf(tabs).getNextStartedActivity().getStringExtra("title"));
        tap(tabs, R.id.hos_website_summary);
        assertEquals(PKG + "DetailActivity", shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // 换医院：回到医院列表
        tap(tabs, R.id.switch_btn);
        // isShown requires the hospital list and all its parents to be visible again.
        assertTrue(tabs.findViewById(R.id.hos_select_lv).isShown());
    }

    @Test
    public void mineTabAsksForLoginThenShowsTheUsersCountsAndShortcuts() throws Exception {
        // No login here, so the tab must first show its logged-out texts.
        MmApplication app = settings(app());
        Activity tabs = start(PKG + "MainTabActivity", new Intent());
        tabs.findViewById(R.id.main_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("点击登录", text(tabs, R.id.login_status_title));
        assertEquals("去添加", text(tabs, R.id.tv_ezr));
        // 未登录点就诊卡：先登录，登录后打开就诊卡
        tap(tabs, R.id.my_card_ll);
        // A logged-out tap on the card shortcut opens a login screen; the prefix check accepts any
        // activity whose name starts with Login.
        Intent toLogin = shadowOf(tabs).getNextStartedActivity();
        assertTrue(toLogin.getComponent().getClassName().startsWith(PKG + "Login"));
        login(app);
        // Result code 999 is returned as the login result, after which the tab opens CardActivity.
        shadowOf(tabs).receiveResult(toLogin, 999, null);
        assertEquals(PKG + "CardActivity", shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // A fresh MainTabActivity is started for the logged-in user, so MineFragment loads that
        // user's data from the start.
        Activity mine = start(PKG + "MainTabActivity", new Intent());
        RecyclerView icons = null;
        // The shortcut grid lives in MineFragment's own view, so the attached fragments are
        // searched; if none matches, icons stays null.
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) icons = f.getView().findViewById(R.id.recyclerView);
        }
        // Copied into an effectively final local so the lambda below can read it.
        RecyclerView grid = icons;
        // Waits until both counts and the grid have loaded; the assertions that follow read values
        // filled in by the same load.
        waitFor(() -> "2".equals(text(mine, R.id.common_patient_num_tv)) && "1".equals(text(mine, R.id.tv_ezr))
                && items(grid).getItemCount() > 0);
        assertEquals("1", text(mine, R.id.mycard_num_tv));
        // 收藏（医生、医院、资讯）数与档案完整度（已填的栏占全部栏的百分比）
        assertTrue(!"0".equals(text(mine, R.id.collection_num_tv)) && text(mine, R.id.tv_hmg).matches("[1-9]\\d%"));
        // position finds the shortcut by its label, so a reordered grid still taps the right cell.
        tapItem(icons, position(icons, "用户反馈"));
        assertEquals("com.prirator.thirdparty.com.umeng.FeedbackMainActivity", shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        tap(mine, R.id.rl_userinfo);
        assertEquals(PKG + "MyInfoActivity", shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        tap(mine, R.id.setting_btn);
        assertEquals(PKG + "SettingActivity", shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** 旋转屏幕后重建的主页：各标签（医院标签的医院列表与微网站）的界面都属于新的活动 */
    @Test
    public void tabsAreRebuiltForTheNewActivityAfterARotation() throws Exception {
        // Only settings are applied; this test runs logged out.
        settings(app());
        // setup drives the activity through create, start and resume, and the controller stays
        // usable for recreate.
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Two passes, first with an empty hospital code and then with a set one, so both the
        // hospital list and the site are rebuilt after recreate.
        for (String hosCode : new String[] {"", "320100002"}) {
            SharePrefereceHelper.getInstance().setHosWebsiteRecordSp(hosCode, "");
            // recreate destroys the activity and builds a new one; tabs.get() then returns the new
            // instance.
            tabs.recreate();
            ShadowLooper.idleMainLooper();
            for (Fragment f : tabs.get().getSupportFragmentManager().getFragments()) {
                // A fragment view whose context is still the old activity fails here, and the
                // fragment's toString becomes the failure message; fragments without a view are
                // skipped.
                if (f.getView() != null) assertTrue(f + "", f.getView().getContext() == tabs.get());
            }
        }
    }

    /**
     * The id must name a TextView: another view type throws ClassCastException, and a missing view
     * throws NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
