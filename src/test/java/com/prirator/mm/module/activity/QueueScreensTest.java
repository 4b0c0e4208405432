/*
 * Tests the queue lookup screen SequenceQueryActivity. A logged-in member first sees one row of
 * their own queue, then queries a department's queue. A guest sees a notice and must pick a
 * hospital, then a department, before querying. A guest who logs in through the notice link gets
 * their own queue, and a recreated page must get a queue fragment view built for the new activity.
 * Picker screens are never run; their replies are delivered with receiveResult.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.module.fragment.SequenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 排队查询：会员先看本人排队，再按医院、科室查科室排队
 */
@RunWith(RobolectricTestRunner.class)
public class QueueScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void memberSeesOwnQueueThenADepartmentQueue() throws Exception {
        login(app(PKG + "SequenceQueryActivity"));
        Activity a = start(PKG + "SequenceQueryActivity", new Intent()
                .putExtra("HOSPITAL_CODE", "320100001").putExtra("HOSPITAL_NAME", "南京市第一医院"));
        final ListView mine = a.findViewById(R.id.lv_sequence);
        waitFor(() -> rows(mine) == 1);

        // In the other-department mode, querying before a department is chosen must only raise the
        // choose-department toast.
        tap(a, R.id.btn_other_department);
        tap(a, R.id.btn_query);
        assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.rl_query_dep_select);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "DepartmentSelectorActivity", pick.getComponent().getClassName());
        // The department picker's reply is given with result code 444, DEPARTMENT_ID and
        // DEPARTMENT_NAME. The query with it must then list two rows.
        shadowOf(a).receiveResult(pick, 444, new Intent().putExtra("DEPARTMENT_ID", "32010000101").putExtra("DEPARTMENT_NAME", "内科"));
        tap(a, R.id.btn_query);
        final ListView queue = a.findViewById(R.id.lv_query_result);
        waitFor(() -> rows(queue) == 2);
    }

    @Test
    public void nonMemberIsAskedToLogInAndToPickAHospitalFirst() throws Exception {
        app(PKG + "SequenceQueryActivity");
        SequenceQueryActivity.setListener(null);
        Activity a = start(PKG + "SequenceQueryActivity", new Intent());
        // Without a login the notice block is visible, and querying without a hospital must only
        // raise the choose-hospital toast.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.rl_notice).getVisibility());
        tap(a, R.id.btn_query);
        assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.rl_query_hos_select);
        Hos hos = new Hos();
        hos.setHospitalCode("320100001");
        hos.setHospitalName("南京市第一医院");
        // The hospital picker's reply carries a Hos under hos_info, and its name must appear in
        // the hospital field.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("hos_info", hos));
        assertEquals("南京市第一医院", ((TextView) a.findViewById(R.id.tv_query_hos_select)).getText().toString());
        tap(a, R.id.btn_query);
        assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestLogsInFromTheNoticeAndSeesOwnQueue() throws Exception {
        MmApplication app = app(PKG + "SequenceQueryActivity");
        SequenceQueryActivity.setListener(null);
        ActivityController<SequenceQueryActivity> page = Robolectric.buildActivity(SequenceQueryActivity.class).setup();
        Activity a = page.get();
        TextView notice = a.findViewById(R.id.tv_notice);
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertTrue(toLogin.getComponent().getClassName().startsWith(PKG + "Login"));
        login(app);
        // The page is paused before the login result (code 999) arrives and resumed after it, the
        // order of a return from another screen. The notice must then be gone and the member's own
        // queue loaded.
        page.pause();
        shadowOf(a).receiveResult(toLogin, 999, null);
        page.resume();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.rl_notice).getVisibility());
        final ListView mine = a.findViewById(R.id.lv_sequence);
        waitFor(() -> rows(mine) == 1);
    }

    /** 本人排队页在配置变化重建后：保留下来的排队页为新页面重新生成视图，不再交出旧页面的视图 */
    @Test
    public void recreatedPageGetsAQueueViewOfItsOwn() throws Exception {
        login(app(PKG + "SequenceQueryActivity"));
        ActivityController<SequenceQueryActivity> page = Robolectric.buildActivity(SequenceQueryActivity.class).setup();
        SequenceFragment mine = page.get().sequenceFragment;
        List<Boolean> ofItsActivity = new ArrayList<>();
        // Each time the fragment gets a non-null view lifecycle owner, this records whether its
        // view's context is the activity it is attached to.
        mine.getViewLifecycleOwnerLiveData().observeForever(owner -> {
            if (owner != null) ofItsActivity.add(mine.getView().getContext() == mine.getActivity());
        });
        page.recreate();
        // One entry comes from the first creation and one from recreate, and both must be true.
        assertEquals(Arrays.asList(true, true), ofItsActivity);
    }

    /** 列表的数据行数（不含页头页脚） */
    static int rows(ListView lv) {
        // Returns -1 when no adapter is set, so a wait for a row count cannot pass early. Example:
        // one header, one footer and an adapter count of 3 give 1 row.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
