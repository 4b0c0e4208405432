package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Reservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.prirator.mm.module.activity.MyRegisterScreensTest.reserve;
import static com.prirator.mm.module.activity.RegistrationScreensTest.ready;
import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * M-30 就医指引：首页有待就诊的预约时显示入口，指引页按预约分页（预约信息、到院导航、健康卡、结束）
 */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void homeGuideShowsTheReservationPages() throws Exception {
        MmApplication app = ready(PKG + "MainTabActivity", PKG + "GuideActivity");
        // 预约时选过医院（本地有医院数据）
        RegistrationScreensTest.pickHospital();
        reserve(app, "32010000101131");
        Activity main = start(PKG + "MainTabActivity", new Intent());
        final View entry = main.findViewById(R.id.guide_tv);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        tap(main, R.id.guide_tv);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PKG + "GuideActivity", open.getComponent().getClassName());
        ArrayList<Reservation> list = open.getParcelableArrayListExtra("list");
        assertEquals("320100001", list.get(list.size() - 1).getHospitalCode());

        Activity guide = start(PKG + "GuideActivity", open);
        final ViewGroup points = guide.findViewById(R.id.point_ll);
        // 预约：预约信息、到院导航、健康卡、结束；挂号：挂号信息、导航、缴费、查报告、结束
        waitFor(() -> points.getChildCount() >= 4);
        ViewPager pages = guide.findViewById(R.id.viewPager);
        assertEquals(points.getChildCount(), pages.getAdapter().getCount());
    }
}
