package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.module.fragment.HospitalNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 挂号与预约：M-25 当日挂号（医院 → 医生/排班 → 确认 → 支付 → 结果）
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 已登录，且像启动页一样取过 HSPS 设置（各接口的地址） */
    static MmApplication ready(String... screens) throws Exception {
        MmApplication app = app(screens);
        final boolean[] done = {false};
        HSPSServiceHttp http = new HSPSServiceHttp(null, new ImpHttpEvent(app), null, null, "");
        http.addObserver((o, arg) -> done[0] = true);
        http.initRequest();
        waitFor(() -> done[0]);
        login(app);
        return app;
    }

    /** 医院列表下拉刷新后取本地医院数据，点医院进科室页 */
    static Intent pickHospital() throws Exception {
        Activity hos = start(PKG + "HospitalSelectorActivity", new Intent());
        HospitalNewFragment list = (HospitalNewFragment) ((android.support.v4.app.FragmentActivity) hos)
                .getSupportFragmentManager().findFragmentById(R.id.fragment);
        list.onRefresh();
        final RecyclerView rv = hos.findViewById(R.id.hos_select_lv);
        waitFor(() -> rv.getChildCount() > 1);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.hos_select_item_title);
            if (name != null && "南京市第一医院".contentEquals(name.getText())) {
                rv.getChildAt(i).performClick();
            }
        }
        Intent dep = shadowOf(hos).getNextStartedActivity();
        assertEquals(PKG + "DepartmentSelectorActivity", dep.getComponent().getClassName());
        return dep;
    }

    /** 医生页：点医生的排班，排班对话框里点第 row 天的第一个时段，返回确认页的 Intent */
    static Intent pickSchedule(Intent dep, int row) throws Exception {
        Intent intent = new Intent().putExtra("HOSPITAL_CODE", dep.getStringExtra("HOSPITAL_CODE"))
                .putExtra("HOSPITAL_NAME", dep.getStringExtra("HOSPITAL_NAME"))
                .putExtra("DEPARTMENT_ID", "32010000101").putExtra("DEPARTMENT_NAME", "内科");
        Activity doc = start(PKG + "DoctorSelectorActivity", intent);
        final ListView experts = doc.findViewById(R.id.spec_clinic_listview);
        waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() > 1);
        View first = experts.getAdapter().getView(1, null, experts);
        assertTrue(first.findViewById(R.id.rl_reg_or_reservation).performClick());
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.schedule_lv);
        days.performItemClick(days.getAdapter().getView(row, null, days), row, row);
        Intent confirm = shadowOf(doc).getNextStartedActivity();
        assertEquals(PKG + "RegOrReserveConfirmActivity", confirm.getComponent().getClassName());
        return confirm;
    }

    @Test
    public void sameDayRegistrationEndsNotPaid() throws Exception {
        ready(PKG + "HospitalSelectorActivity", PKG + "DoctorSelectorActivity", PKG + "RegOrReserveConfirmActivity");
        Intent confirm = pickSchedule(pickHospital(), 0);
        assertEquals(ComConstant.ConfirmType.REG, confirm.getSerializableExtra("confrimType"));

        final Activity page = start(PKG + "RegOrReserveConfirmActivity", confirm);
        final TextView card = page.findViewById(R.id.frag_confirm_patient_card_tx);
        waitFor(() -> card.getText().length() > 0);
        tap(page, R.id.frag_confirm_btn);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PKG + "RegOrReserveResultActivity", result.getComponent().getClassName());
        assertEquals(ComConstant.ResultType.FAILED, result.getSerializableExtra("resultType"));
        assertEquals("0", ((Payment) result.getParcelableExtra("RESULT_SUCCESS_DATA")).getTranceStatus());
        Activity shown = start(PKG + "RegOrReserveResultActivity", result);
        assertEquals("挂号未成功", ((TextView) shown.findViewById(R.id.tv_reg_failed_msg)).getText().toString());
    }
}
