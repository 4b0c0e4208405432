/*
 * Tests TreatmentGuideActivity, which pages reservations by doctor in a ViewPager and fills the
 * guide texts below it from the current page's reservation. ready and reserve prepare the app and
 * a reservation before the activity starts. The tests read the activity's reservations list
 * directly and compare it with the shown texts. They cover switching pages, recreating and leaving
 * the activity, and the logged-out path through login.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Reservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.prirator.mm.module.activity.MyRegisterScreensTest.reserve;
import static com.prirator.mm.module.activity.RegistrationScreensTest.ready;
import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版就诊指引（无入口，直接启动）：待就诊的预约按医生分页，滑到哪个预约，下方指引就显示哪个
 */
@RunWith(RobolectricTestRunner.class)
public class TreatmentGuideActivityTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void swipingBetweenDoctorsShowsEachReservationsGuide() throws Exception {
        // reserve is called before the activity starts, so the new reservation is part of what the
        // guide loads.
        MmApplication app = ready(PKG + "TreatmentGuideActivity");
        reserve(app, "32010000101131");
        final TreatmentGuideActivity guide = (TreatmentGuideActivity) start(PKG + "TreatmentGuideActivity", new Intent());
        final ViewPager doctors = guide.findViewById(R.id.treatment_guide_doc_pv);
        // At least two pages are needed because the loop below visits pages 0 and 1.
        waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() >= 2);
        TextView reminder = guide.findViewById(R.id.fragment_treat_node_2_reminder);
        TextView regNo = guide.findViewById(R.id.fragment_treat_node_1_reg_no_tx);
        // 先是第一个预约，滑到第二个医生后换成第二个预约
        for (int i = 0; i < 2; i++) {
            // Reservation i is expected on page i, so the reservations list must follow the
            // pager's order.
            doctors.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            Reservation r = guide.reservations.get(i);
            // The reminder must name that reservation's department and doctor, joined by a hyphen.
            assertTrue(reminder.getText().toString().contains(r.getDepartmentName() + "-" + r.getExpertName() + "医生处"));
            assertEquals(r.getOrderNo(), regNo.getText().toString());
        }
    }

    @Test
    public void turnedScreenKeepsTheGuideAndBackGoesHomeOnce() throws Exception {
        MmApplication app = ready(PKG + "TreatmentGuideActivity");
        reserve(app, "32010000101131");
        ActivityController<TreatmentGuideActivity> page = Robolectric.buildActivity(TreatmentGuideActivity.class).setup();
        // The first load finishes before recreate, so the check after it shows the new instance
        // loading its guide again.
        waitFor(() -> page.get().reservations.size() > 0);
        page.recreate();
        // After recreate, page.get() returns the new instance, and views are looked up on it.
        final TreatmentGuideActivity guide = page.get();
        final TextView regNo = guide.findViewById(R.id.fragment_treat_node_1_reg_no_tx);
        waitFor(() -> guide.reservations.size() > 0 && guide.reservations.get(0).getOrderNo().equals(regNo.getText().toString()));
        // Clears the intents started while loading, so only what back starts is checked.
        shadowOf(guide).clearNextStartedActivities();
        guide.onBackPressed();
        assertEquals(PKG + "MainTabActivity", shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A second null shows that back started the home screen only once.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void notLoggedInGoesToLoginAndBackHomeWhenItIsLeft() throws Exception {
        // The app is prepared without login, so the guide sends the user to a login screen.
        app(PKG + "TreatmentGuideActivity");
        Activity guide = start(PKG + "TreatmentGuideActivity", new Intent());
        Intent login = shadowOf(guide).getNextStartedActivity();
        // 登录页（存过账号时为手势验证）
        assertTrue(login.getComponent().getClassName().startsWith(PKG + "Login"));
        // A cancelled login finishes the guide and sends the user home.
        shadowOf(guide).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(guide.isFinishing());
        assertEquals(PKG + "MainTabActivity", shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
