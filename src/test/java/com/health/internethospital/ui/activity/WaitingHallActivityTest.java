package com.health.internethospital.ui.activity;

import android.widget.TextView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.NetHosApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The waiting hall shows my place in the queue; the doctor's call (as the broker delivers it) is declined (checked in
 * again, no refusal), the next one accepted and the consultation opens. */
@RunWith(RobolectricTestRunner.class)
public class WaitingHallActivityTest extends NetHosTestBase {

    @Test
    public void acceptTheDoctorsCall() throws Exception {
        login("Y");
        String flow = register("0");
        NetHosApi.setRegisterState(flow, "8");   // checked in at the hospital
        WaitingHallActivity hall = Robolectric.buildActivity(WaitingHallActivity.class).setup().get();
        TextView waiting = hall.findViewById(R.id.tv_waiting_num);
        waitFor(() -> "0".contentEquals(waiting.getText()));

        String call = "{\"type\":\"DocCall\",\"registerFlow\":\"" + flow
                + "\",\"docFlow\":\"DOC1\",\"docName\":\"王医生\",\"settledCode\":\"0\",\"visitTypeCode\":\"1\"}";
        hall.receiveMessage(call);
        dialog(hall).getView().findViewById(R.id.tv_pass).performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("取消应诊", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // after the declined call the hall polls the queue again: another checked-in consultation of mine joins it
        NetHosApi.setRegisterState(register("0"), "8");
        android.support.v4.view.ViewPager queues = hall.findViewById(R.id.patient_vp);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> queues.getAdapter() != null && queues.getAdapter().getCount() == 2);

        hall.receiveMessage(call);
        assertEquals("王医生", ((TextView) dialog(hall).getView().findViewById(R.id.tv_doc_name)).getText().toString());
        dialog(hall).getView().findViewById(R.id.tv_enter).performClick();
        waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turning the screen re-creates the hall's page of my queue: it still shows my number. */
    @Test
    public void myPlaceStaysShownWhenTheScreenTurns() throws Exception {
        login("Y");
        NetHosApi.setRegisterState(register("0"), "8");
        org.robolectric.android.controller.ActivityController<WaitingHallActivity> hall =
                Robolectric.buildActivity(WaitingHallActivity.class).setup();
        waitFor(() -> hall.get().findViewById(R.id.tv_number) != null);
        String number = ((TextView) hall.get().findViewById(R.id.tv_number)).getText().toString();
        hall.recreate();
        assertEquals(number, ((TextView) hall.get().findViewById(R.id.tv_number)).getText().toString());
    }

}
