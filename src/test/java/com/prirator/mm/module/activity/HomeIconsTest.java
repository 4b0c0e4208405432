/*
 * Robolectric tests that open features from the all-services icon grid for a logged-in user.
 * Before each test, location, camera and storage permissions are granted and the user is logged in
 * through the base class. tapIcon starts the manage screen, waits until an icon with the given
 * title appears in the all-apps adapter, and calls the activity's onItemClick at that position.
 * Each test then takes the started screen with next and checks the URLs loaded into web views,
 * toasts, dialogs or computed results.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.holder.IconManage;
import com.prirator.mm.module.service.ScreenObserver;
import com.prirator.thirdparty.com.umeng.FeedbackMainActivity;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 全部服务图标打开的功能：医疗服务地图，健康计算器，意见反馈与热线，分享，带用户数据的 H5 服务页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class HomeIconsTest extends S10Base {

    @Before
    public void allowed() throws Exception {
        // Permissions are granted on the shadow application before any screen starts, so the
        // screens under test find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn();
    }

    /** 全部服务页里点服务器给出的图标，返回该页 */
    private static Activity tapIcon(String title) throws Exception {
        Activity all = ScreenSteps.start(ManageModuleActivity.class.getName(), new Intent());
        TzjRecyclerView grid = all.findViewById(R.id.recyclerView_all);
        TzjAdapter adapter = ((AdapterDelegate) grid.getAdapter()).getAdapter();
        List<?> icons = adapter.getList();
        // A one-element array lets the lambda record the index it finds; -1 means no match yet.
        int[] at = {-1};
        waitFor(() -> {
            // There is no break, so if several icons share a title, the last match wins.
            for (int i = 0; i < icons.size(); i++) if (title.equals(((IconManage) icons.get(i)).getIcon().getTitle())) at[0] = i;
            return at[0] >= 0;
        });
        ((ManageModuleActivity) all).onItemClick(adapter, null, at[0], icons.get(at[0]));
        return all;
    }

    /** 按定位替换 %lat/%lng 后打开地图页 */
    @Test
    public void medicalServiceMapAtTheUsersLocation() throws Exception {
        Activity all = tapIcon("医疗服务地图");
        // Waits with peek so the queued intent stays in place for next to take.
        waitFor(() -> shadowOf(all).peekNextStartedActivity() != null);
        Activity map = next(all);
        String url = map.getIntent().getStringExtra("HTML_URL");
        // The URL is the assertion message, so a mismatch prints it; lat and lng must be the
        // substituted coordinates.
        assertTrue(url, url.endsWith("/app/wx12320/cityNews?lat=32.0584&lng=118.7965"));
        // The URL passed in the intent must also be the one the web view actually loaded.
        assertEquals(url, shadowOf((WebView) map.findViewById(R.id.news_detail_web)).getLastLoadedUrl());
    }

    /** 链接里的 %idNo/%userName 换成登录用户的 */
    @Test
    public void healthArchivePageWithTheUsersData() throws Exception {
        Activity page = next(tapIcon("健康档案"));
        assertEquals(NewsDetailActivity.class, page.getClass());
        assertEquals("健康档案", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.news_detail_web)).getLastLoadedUrl();
        // The user's idNo and name from the base class must appear in place of the template's
        // placeholders.
        assertTrue(url, url.endsWith("/app/healthFileApp/index?idnum=" + user.getIdNo() + "&name=" + user.getName() + "&source=ydjd"));
        ((NewsDetailActivity) page).goBack(); // 页面脚本 android.goBack：没有上一页时关闭
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The main looper is idled first so the close requested by goBack is processed before the
        // check.
        assertTrue(page.isFinishing());
    }

    /** BMI（身高体重须为正数）、预产期（末次月经不得晚于今天）、疫苗时间表（按生日） */
    @Test
    public void calculatorsCheckTheirInput() throws Exception {
        Activity bmi = next(tapIcon("BMI计算器"));
        ScreenSteps.tap(bmi, R.id.bmi_calc);
        // Tapping with both fields empty gives the invalid-input toast.
        assertEquals("请输入正确的身高和体重", ShadowToast.getTextOfLatestToast());
        ScreenSteps.type(bmi, R.id.bmi_height, "170");
        ScreenSteps.type(bmi, R.id.bmi_weight, "65");
        ScreenSteps.tap(bmi, R.id.bmi_calc);
        // 170 cm and 65 kg give 65 / 1.7² ≈ 22.49, shown to one decimal as 22.5 and classed as
        // normal.
        assertEquals("BMI：22.5  正常", ((TextView) bmi.findViewById(R.id.bmi_result)).getText().toString());
        ScreenSteps.tap(bmi, R.id.reg_title_left);
        // Back from the calculator shows a dialog instead of leaving straight away.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Activity birth = next(tapIcon("预产期计算"));
        // A date in 2099 is later than today and must be rejected.
        ScreenSteps.type(birth, R.id.child_birth_last, "2099-01-01");
        ScreenSteps.tap(birth, R.id.child_birth_calc);
        assertEquals("请输入正确的末次月经日期", ShadowToast.getTextOfLatestToast());
        ScreenSteps.type(birth, R.id.child_birth_last, "2026-03-01");
        ScreenSteps.tap(birth, R.id.child_birth_calc);
        // 2026-03-01 plus 280 days lands on 2026-12-06.
        assertEquals("预产期：2026-12-06", ((TextView) birth.findViewById(R.id.child_birth_result)).getText().toString());

        Activity vaccine = next(tapIcon("疫苗时间表"));
        // A date with slashes is rejected; only the dashed form is accepted.
        ScreenSteps.type(vaccine, R.id.vaccine_birthday, "2026/01/15");
        ScreenSteps.tap(vaccine, R.id.vaccine_calc);
        assertEquals("请输入正确的宝宝生日", ShadowToast.getTextOfLatestToast());
        ScreenSteps.type(vaccine, R.id.vaccine_birthday, "2026-01-15");
        ScreenSteps.tap(vaccine, R.id.vaccine_calc);
        ListView list = vaccine.findViewById(R.id.vaccine_list);
        assertEquals(14, list.getAdapter().getCount());
        // Row 2 falls two months after the 2026-01-15 birthday.
        assertEquals("2026-03-15  脊灰疫苗第1剂", list.getAdapter().getItem(2));
    }

    /** 热线拨号；问题反馈在权限齐全时打开反馈（替身 SDK 不可用） */
    @Test
    public void feedbackAndHotline() throws Exception {
        Activity feedback = ScreenSteps.start(FeedbackMainActivity.class.getName(), new Intent());
        ScreenSteps.tap(feedback, R.id.btn_hot_service);
        // The hotline button starts an intent whose data is the tel: URI.
        assertEquals("tel:12320", shadowOf(feedback).getNextStartedActivity().getData().toString());
        ScreenSteps.tap(feedback, R.id.feedback_problem_btn);
        // With all permissions granted, the problem-feedback button ends in this toast instead of
        // a new screen.
        assertEquals("意见反馈暂不可用", ShadowToast.getTextOfLatestToast());
    }

    /** 分享图标分享本应用；新截图弹出分享框（分享替身答“未分享”） */
    @Test
    public void shareTheAppAndAScreenshot() throws Exception {
        Activity all = tapIcon("分享");
        // The share icon gets a not-shared answer, which produces the cancel toast.
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());

        ScreenObserver observer = new ScreenObserver(all);
        // onCallBack cannot be called directly from the test, so reflection is used to pass it a
        // new temp file as if a screenshot had been taken.
        Method onCallBack = ScreenObserver.class.getDeclaredMethod("onCallBack", File.class);
        onCallBack.setAccessible(true);
        onCallBack.invoke(observer, File.createTempFile("Screenshot", ".jpg"));
        Dialog share = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener is set, so this also checks that
        // the WeChat option is wired.
        assertTrue(share.findViewById(R.id.share_wechat).performClick());
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
    }
}
