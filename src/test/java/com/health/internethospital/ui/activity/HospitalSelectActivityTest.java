package com.health.internethospital.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.NetHosApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hospital → department → doctor → schedule → confirm (rules: way of consulting, return visit,
 * complaint of 30 characters, consent) → the order (at the slot's time) → the pay page; back from it, the order is
 * still unpaid; once the hospital side records it paid, the result.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalSelectActivityTest extends NetHosTestBase {

    @Test
    public void bookAnOnlineConsultation() throws Exception {
        login("Y");
        register("D201", "DOC3", "0");   // an earlier visit to the department: a return visit
        HospitalSelectActivity hospitals = Robolectric.buildActivity(HospitalSelectActivity.class).setup().get();
        RecyclerView list = hospitals.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tapRow(list, 1);
        DepartmentSelectActivity departments = next(hospitals, DepartmentSelectActivity.class);
        RecyclerView deps = departments.findViewById(R.id.swipe_target);
        waitFor(() -> deps.getAdapter() != null && deps.getAdapter().getItemCount() == 1);
        tapRow(deps, 0);
        ChooseDocActivity doctors = next(departments, ChooseDocActivity.class);
        RecyclerView docs = doctors.findViewById(R.id.swipe_target);
        waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getItemCount() == 1);
        tapRow(docs, 0);
        DocSchduleActivity schedule = next(doctors, DocSchduleActivity.class);
        RecyclerView slots = schedule.findViewById(R.id.swipe_target);
        waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 2);
        assertEquals("上午", ((TextView) rowView(slots, 0).findViewById(R.id.tv_time_type)).getText().toString());
        rowView(slots, 1).findViewById(R.id.tv_reserve).performClick();   // the afternoon slot

        ReserveConfirmActivity confirm = next(schedule, ReserveConfirmActivity.class);
        confirm.findViewById(R.id.tv_reserve).performClick();
        assertEquals("请选择问诊方式", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.rb_chat).performClick();
        confirm.findViewById(R.id.cb_yes).performClick();
        ((EditText) confirm.findViewById(R.id.et_patient_complaint)).setText("头痛");
        // the return-visit check answers on its own time; until then the order is refused for want of pictures
        waitFor(() -> confirm.findViewById(R.id.tv_reserve).performClick() && "主诉至少30字".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) confirm.findViewById(R.id.et_patient_complaint)).setText("两天前受凉后出现头痛，伴有鼻塞流涕，夜间加重，自测体温三十七度五，想请医生看看。");
        confirm.findViewById(R.id.tv_reserve).performClick();
        assertEquals("请先勾选互联网医院知情同意书", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.cb_agree).performClick();
        confirm.findViewById(R.id.tv_reserve).performClick();

        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult payPage;
        do {
            payPage = shadowOf(confirm).getNextStartedActivityForResult();
        } while (!payPage.intent.getComponent().getClassName().endsWith("PayDetailActivity"));
        shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), payPage.intent.getComponent().getClassName());
        assertTrue(payPage.intent.getStringExtra("data").contains("/patApp/pay/"));
        // the pay page closes with 100; the payment stand-in never pays, so the order stays here unpaid
        shadowOf(confirm).receiveResult(payPage.intent, 100, null);
        waitFor(() -> true);
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // once the hospital side records it paid, the same return opens the result, at the price shown here
        NetHosApi.setRegisterState(NetHosApi.lastRegistration(), "2");
        shadowOf(confirm).receiveResult(payPage.intent, 100, null);
        waitFor(() -> confirm.isFinishing());
        assertEquals(((TextView) confirm.findViewById(R.id.tv_price)).getText().toString(),
                ((TextView) next(confirm, ReserveResultActivity.class).findViewById(R.id.tv_price)).getText().toString());
        RecyclerView orders = Robolectric.buildActivity(MyReserveActivity.class).setup().get().findViewById(R.id.swipe_target);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        assertTrue(((TextView) rowView(orders, 1).findViewById(R.id.tv_date)).getText().toString().endsWith(" 13:00-23:59"));

        // a picture of the complaint, uploaded as the confirm screen uploads it, is served back as uploaded
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 7};
        String url = com.health.internethospital.api.NetHosService.uploadImg((String) com.health.internethospital.utils.SpUtil
                .get("user_flow", ""), java.util.Collections.singletonList(picture(jpeg))).blockingFirst().getData().get(0);
        org.junit.Assert.assertArrayEquals(jpeg, fetch(url));
    }

    /** The confirm screen's pictures: deleting one of a full list (no add tile) brings the add tile back, and the list is told so. */
    @Test
    public void deletingAPictureFromAFullListTellsTheListOfTheAddTile() throws Exception {
        android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.GridLayoutManager(activity, 3));
        activity.setContentView(list);
        com.health.internethospital.ui.adapter.PhotoAdapter adapter = new com.health.internethospital.ui.adapter.PhotoAdapter(() -> { }, activity, list);
        java.util.ArrayList<String> paths = new java.util.ArrayList<>(java.util.Collections.nCopies(9, "/sdcard/p.jpg"));
        adapter.setList(paths);
        list.setAdapter(adapter);
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) { told[0] += count; }

            @Override
            public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        rowView(list, 0).findViewById(R.id.delect_icon).performClick();
        assertEquals(8, paths.size());
        assertEquals(adapter.getItemCount(), told[0]);
    }
}
