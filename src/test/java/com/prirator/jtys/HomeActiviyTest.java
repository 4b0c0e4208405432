/*
 * Drives the home screen through static helpers imported from JtysTestEnv: loginTestAccount,
 * start, waitFor, tap, toast and next. The tests check how the home follows the selected member's
 * sign state. For an unsigned member, tiles answer with toasts while shortcuts open their pages.
 * After another member is picked in the user list, the doctor and address appear and further tiles
 * open. A second test logs in with ScreenSteps under a different number and expects the unsigned
 * path.
 */
package com.prirator.jtys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.jtys.activity.BLEHomeActivity;
import com.prirator.jtys.contract.SignSummaryActivity;
import com.prirator.jtys.fwbao.FwBaoActivity;
import com.prirator.jtys.yuyue.YuYueActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.module.activity.JsWebViewActivity;
import com.prirator.mm.module.activity.ScreenSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class HomeActiviyTest {

    /** The home shows the member's service packs and sign state; tiles check it, shortcuts open their pages. */
    @Test
    public void homeFollowsTheSelectedMembersSignState() throws Exception {
        loginTestAccount();
        ActivityController<HomeActiviy> started = Robolectric.buildActivity(HomeActiviy.class, new Intent()).setup();
        HomeActiviy home = started.get();
        // Waits until the contract tile is visible and the service-pack list holds two rows, both
        // loaded for the first member.
        waitFor(() -> home.findViewById(R.id.jtys_home_contract).getVisibility() == View.VISIBLE
                && ((ListView) home.findViewById(com.cynerio.newlib.R.id.listView)).getCount() == 2);
        // For this first member the sign-state view stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.contract_state).getVisibility());
        tap(home, R.id.jtys_home_item2);
        assertEquals("尚未签约，请先签约", toast());
        tap(home, R.id.jtys_home_item1);
        assertEquals("请先签约医生", toast());
        tap(home, R.id.jtys_home_contract);
        // Compares the class of the activity that next(home) yields after the tap.
        assertEquals(SignSummaryActivity.class, next(home).getClass());
        tap(home, R.id.jtys_home_fwbao);
        Activity packs = next(home);
        assertEquals(FwBaoActivity.class, packs.getClass());
        waitFor(() -> ((ListView) packs.findViewById(R.id.lv)).getCount() == 2);
        tap(home, R.id.jtys_home_item9);
        Activity report = next(home);
        assertEquals(JsWebViewActivity.class, report.getClass());
        // The report page must be given a URL on the loopback server.
        assertTrue(report.getIntent().getStringExtra("url")
                .startsWith("http://127.0.0.1:"));

        // 切换到已签约的成员：医生、地址显示，健康自测可进入
        tap(home, R.id.users);
        Activity users = next(home);
        ListView members = users.findViewById(com.cynerio.newlib.R.id.listView);
        waitFor(() -> members.getCount() == 2);
        // Picks the second row, position and id 1, of the member list.
        members.performItemClick(null, 1, 1);
        // Pauses and resumes the original home rather than starting a new one; the wait below
        // expects the doctor's name to appear on that same instance.
        started.pause().resume();
        HomeActiviy again = home;
        waitFor(() -> "钱医生".equals(((TextView) again.findViewById(R.id.doc_name)).getText().toString()));
        assertEquals("南京市玄武区中山路1号", ((TextView) again.findViewById(R.id.address)).getText().toString());
        tap(again, R.id.jtys_home_hardware);
        assertEquals(BLEHomeActivity.class, next(again).getClass());
        tap(again, R.id.jtys_home_item2);
        assertEquals(YuYueActivity.class, next(again).getClass());
    }

    /** A member the stand-in keeps no signing for is not signed: 预约挂号 says so instead of 数据获取中. */
    @Test
    public void memberNeverSignedIsAskedToSign() throws Exception {
        // Logs in under a different number whose member has no signing record.
        ScreenSteps.loggedIn("13800000003");
        HomeActiviy home = start(HomeActiviy.class, new Intent());
        // Waits for contract_state to be GONE rather than sleeping a fixed time before the tap.
        waitFor(() -> home.findViewById(R.id.contract_state).getVisibility() == View.GONE);
        tap(home, R.id.jtys_home_item2);
        assertEquals("尚未签约，请先签约", toast());
    }
}
