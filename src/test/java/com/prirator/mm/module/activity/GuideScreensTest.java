/*
 * Robolectric tests for the visit-guide flow. Each test seeds a reservation through the shared
 * steps of the registration and my-register tests, starts the tab screen, and reaches the guide
 * screen from its entry view. The guide helper does the common part: it checks that the started
 * intent targets the guide activity and that the last reservation in its "list" extra has hospital
 * code 320100001, then starts that same intent. The tests then check the page indicator against
 * the pager, the pay button after an unpaid attempt, the entry after the tabs are recreated, and
 * an empty guide that receives a location grant.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Reservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.prirator.mm.module.activity.MyRegisterScreensTest.reserve;
import static com.prirator.mm.module.activity.RegistrationScreensTest.ready;
import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 就医指引：首页有待就诊的预约时显示入口，指引页按预约分页（预约信息、到院导航、健康卡、结束）；
 * 挂号的缴费页付款未完成时缴费按钮还在
 */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {
    /**
     * Package prefix joined to a simple class name to form the full names passed to ready and
     * start.
     */
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void homeGuideShowsTheReservationPages() throws Exception {
        Activity guide = guide("32010000101131");
        final ViewGroup points = guide.findViewById(R.id.point_ll);
        // 预约：预约信息、到院导航、健康卡、结束；挂号：挂号信息、导航、缴费、查报告、结束
        waitFor(() -> points.getChildCount() >= 4);
        ViewPager pages = guide.findViewById(R.id.viewPager);
        // There must be exactly one indicator dot per pager page.
        assertEquals(points.getChildCount(), pages.getAdapter().getCount());
    }

    @Test
    public void billNotPaidKeepsThePayButton() throws Exception {
        Activity guide = guide("32010000101101"); // 当日挂号，有待缴费单
        // 换到刚挂的号（列表最后一个）
        tap(guide, R.id.guide_order);
        ListView reservations = guide.findViewById(com.cynerio.newlib.R.id.listView);
        // getCount() - 1 selects the final row; with three reservations, that is position 2.
        reservations.performItemClick(null, reservations.getCount() - 1, 0);
        // The null check comes first so isShown is only called once the pay button exists in the
        // view tree.
        waitFor(() -> guide.findViewById(R.id.pay_button_tv) != null && guide.findViewById(R.id.pay_button_tv).isShown());
        TextView pay = guide.findViewById(R.id.pay_button_tv);
        // The text is captured before the click so the later assertion shows that the payment
        // attempt left it unchanged.
        String text = pay.getText().toString();
        pay.performClick();
        // 支付宝替身答“未支付”，查询次数用完后交回未完成的结果
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The progress dialog must be gone before the button's text and clickability are checked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text, pay.getText().toString());
        assertTrue(pay.isClickable());
    }

    /** 首页重建后（如旋转屏幕）就医指引入口仍随预约显示 */
    @Test
    public void guideEntryShowsAfterTheTabsAreRecreated() throws Exception {
        reserve(ready(PKG + "MainTabActivity"), "32010000101131");
        // setup() takes the activity to resumed, and recreate() destroys and rebuilds it, so get()
        // returns the rebuilt instance whose entry is checked.
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().recreate().get();
        final View entry = main.findViewById(R.id.guide_tv);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
    }

    /** 没有预约时打开指引页，之后授予定位权限：仍停在指引页 */
    @Test
    public void emptyGuideTakesTheLocationGrant() throws Exception {
        ready(PKG + "GuideActivity");
        // An empty Reservation list under the same "list" key that the tab screen uses.
        Activity guide = start(PKG + "GuideActivity", new Intent().putParcelableArrayListExtra("list", new ArrayList<Reservation>()));
        // A grant result of 0 equals PackageManager.PERMISSION_GRANTED.
        guide.onRequestPermissionsResult(0, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new int[]{0});
        // Three seconds of looper time let work posted after the grant run before the test checks
        // that the activity is not finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(guide.isFinishing());
    }

    /** 预约或挂号后，首页的就医指引入口打开指引页 */
    private static Activity guide(String flow) throws Exception {
        MmApplication app = ready(PKG + "MainTabActivity", PKG + "GuideActivity");
        // 预约时选过医院（本地有医院数据）
        RegistrationScreensTest.pickHospital();
        reserve(app, flow);
        Activity main = start(PKG + "MainTabActivity", new Intent());
        final View entry = main.findViewById(R.id.guide_tv);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        tap(main, R.id.guide_tv);
        // getNextStartedActivity removes the intent from the queue, so it is read once here and
        // reused to start the guide.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PKG + "GuideActivity", open.getComponent().getClassName());
        ArrayList<Reservation> list = open.getParcelableArrayListExtra("list");
        assertEquals("320100001", list.get(list.size() - 1).getHospitalCode());
        return start(PKG + "GuideActivity", open);
    }
}
