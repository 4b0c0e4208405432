/*
 * Drives each action of the consultations list (MyReserveActivity) on registrations whose states
 * the test sets from the hospital side. One registration is finished and one unpaid: the unpaid
 * row opens the pay page and is then cancelled through a confirm dialog, and the finished one is
 * rated, which needs a star rating first. A registration in state "2" has its complaint edited and
 * is checked in after the CameraActivity face check returns 2003. One in state "6" shows the
 * doctor's cancellation. row() only shortens calls to the base class's rowView.
 */
package com.health.internethospital.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NetHosApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My consultations (date and part of the day): pay an unpaid one (the pay page), cancel one, rate a finished one
 * (a rating is required). */
@RunWith(RobolectricTestRunner.class)
public class MyReserveActivityTest extends NetHosTestBase {

    @Test
    public void payCancelAndRate() throws Exception {
        login("Y");
        // The finished registration is created first, so it sits one row above the unpaid one;
        // done = unpaid - 1 below depends on that order.
        String finished = register("0");
        NetHosApi.setRegisterState(finished, "4");   // the doctor has finished this one
        register("0");
        MyReserveActivity activity = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The newest registration is taken to be the last row.
        int unpaid = list.getAdapter().getItemCount() - 1;
        // The row shows the date and then the slot's hours; this registration's slot must read
        // 08:00-12:00.
        assertEquals(true, ((TextView) row(list, unpaid).findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d 08:00-12:00"));

        row(list, unpaid).findViewById(R.id.tv_action).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The action on an unpaid row opens the pay page instead of paying in place.
        assertEquals(PayDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh list is built so the following steps act on rows reloaded from the server.
        MyReserveActivity again = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.swipe_target);
        // Expecting unpaid + 1 rows shows that opening the pay page neither added nor removed a
        // registration.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == unpaid + 1);

        row(rows, unpaid).findViewById(R.id.tv_function).performClick();
        // The cancellation is sent only through the confirm button of the dialog that tv_function
        // opens.
        dialog(again).getView().findViewById(R.id.tv_confirm).performClick();
        // The state label changes only after the server has accepted the cancellation, hence the
        // wait.
        waitFor(() -> "已退约".contentEquals(((TextView) row(rows, unpaid).findViewById(R.id.tv_state)).getText()));

        // This is the finished registration, one row above the cancelled one.
        int done = unpaid - 1;
        row(rows, done).findViewById(R.id.tv_action).performClick();
        View rating = dialog(again).getView();
        // Confirming with no stars is refused at once with a toast, so no wait is needed before
        // the check.
        rating.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(5);
        rating.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A paid-for consultation (the hospital's side): edit its complaint, then check in after the face check (2003). */
    @Test
    public void editTheComplaintAndCheckIn() throws Exception {
        login("Y");
        String flow = register("0");
        // State "2" marks the consultation as paid, as the hospital side would record it.
        NetHosApi.setRegisterState(flow, "2");
        MyReserveActivity activity = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int last = list.getAdapter().getItemCount() - 1;
        // Tapping a paid row's content opens WaitingConsultActivity, where the complaint can still
        // be changed.
        row(list, last).findViewById(R.id.tv_content).performClick();
        WaitingConsultActivity waiting = next(activity, WaitingConsultActivity.class);
        ((android.widget.EditText) waiting.findViewById(R.id.et_patient_complaint)).setText("头痛加重，伴有恶心");
        waiting.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The action on a paid row starts the face check in CameraActivity, carrying the
        // registration in its "data" extra.
        row(list, last).findViewById(R.id.tv_action).performClick();
        android.content.Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Returning 2003 with the same "data" extra plays a passed face check. The list then asks
        // for confirmation before it checks in.
        shadowOf(activity).receiveResult(camera, 2003, new android.content.Intent().putExtra("data", camera.getStringExtra("data")));
        dialog(activity).getView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful check-in goes on to WaitingHallActivity.
        assertEquals(WaitingHallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The doctor has cancelled a consultation (the hospital's side): its row names that and opens the cancellation. */
    @Test
    public void theDoctorsCancellation() throws Exception {
        login("Y");
        // State "6" marks a consultation that the doctor cancelled.
        NetHosApi.setRegisterState(register("0"), "6");
        MyReserveActivity activity = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View last = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("医生取消", ((TextView) last.findViewById(R.id.tv_state)).getText().toString());
        // Tapping that row's content opens CancelOrderActivity instead of a detail screen.
        last.findViewById(R.id.tv_content).performClick();
        next(activity, CancelOrderActivity.class);
    }

    /**
     * Adds nothing beyond rowView; it only keeps the row lookups in this class short.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        return rowView(list, position);
    }

}
