/*
 * Follows a finished consultation from the consultations list into its detail screen and then its
 * medical record screen. The record fields are checked against what the hospital side wrote, and
 * the prescription page must show only this consultation's drug. The rating dialog is submitted
 * twice: the first rating is accepted and the second gets the net_error_msg toast. Leaving the
 * detail screen after a rating, by its back button or the device back key, must set result code
 * 2002.
 */
package com.health.internethospital.ui.activity;

import android.content.Intent;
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

/** A finished video consultation: its medical record (the patient's part from the registration and profile, the
 * doctor's as the hospital side wrote it) and prescription tabs (this consultation's prescription), and one rating (a
 * second is refused). */
@RunWith(RobolectricTestRunner.class)
public class ConsultFinishDetailActivityTest extends NetHosTestBase {

    @Test
    public void recordPrescriptionAndOneRating() throws Exception {
        login("Y");
        // This prescription goes to a separate registration, so the page check below can prove
        // that prescriptions are not mixed between consultations.
        NetHosApi.prescribe(register("1"), "阿莫西林胶囊 0.25g 每次2粒 每日3次");   // another consultation's
        String flow = register("1");
        // State "4" is the finished state; a row in that state opens ConsultFinishDetailActivity.
        NetHosApi.setRegisterState(flow, "4");
        NetHosApi.writeRecord(flow, "symptom", "头痛", "formDiagnosis", "偏头痛", "medicalAdvice", "规律作息");
        NetHosApi.prescribe(flow, "布洛芬缓释胶囊 0.3g 每次1粒 每日2次");
        MyReserveActivity reserve = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView list = reserve.findViewById(R.id.swipe_target);
        // The adapter is attached only after the list loads, so both the null check and a
        // non-empty count are needed before a row is indexed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The test relies on the newest registration being the last row.
        rowView(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tv_content).performClick();
        ConsultFinishDetailActivity detail = next(reserve, ConsultFinishDetailActivity.class);
        assertEquals("视频问诊", ((TextView) detail.findViewById(R.id.tv_consult_type)).getText().toString());

        detail.findViewById(R.id.tv_records).performClick();
        MedicalRecordsDetailActivity records = next(detail, MedicalRecordsDetailActivity.class);
        TextView diagnosis = records.findViewById(R.id.tv_diagnosis);
        // The record screen fills its fields from a server reply after it opens, so the test waits
        // on the diagnosis before reading anything.
        waitFor(() -> "偏头痛".contentEquals(diagnosis.getText()));
        // The complaint is the text sent with the registration, not the "头痛" symptom written by
        // writeRecord, which shows that the patient's part comes from the registration.
        assertEquals("头痛两天", ((TextView) records.findViewById(R.id.tv_patient_complain)).getText().toString());
        assertEquals("视频问诊", ((TextView) records.findViewById(R.id.tv_consult_type)).getText().toString());
        // The age is the current year minus the 1990 birth year, so the expected text moves on
        // each year; only years are compared.
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990) + "岁",   // born 1990-01-01
                ((TextView) records.findViewById(R.id.tv_age)).getText().toString());
        android.webkit.WebView recipe = records.findViewById(R.id.web_view);
        // Robolectric's WebView only records the URL it was given, so the test waits for that URL
        // and then fetches the page itself to inspect its content.
        waitFor(() -> shadowOf(recipe).getLastLoadedUrl() != null);
        String page = new String(fetch(shadowOf(recipe).getLastLoadedUrl()), "UTF-8");
        // Both checks together prove that the page lists this consultation's drug and leaves out
        // the one prescribed on the other registration.
        assertEquals(true, page.contains("布洛芬缓释胶囊") && !page.contains("阿莫西林"));

        // The same dialog is used in both passes. Pass 0 expects "评价成功", and pass 1 expects the
        // server to refuse a second rating, which the screen shows as its net_error_msg toast.
        for (int i = 0; i < 2; i++) {
            detail.findViewById(R.id.tv_evaluation).performClick();
            View rating = dialog(detail).getView();
            ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
            rating.findViewById(R.id.tv_confirm).performClick();
            String expected = i == 0 ? "评价成功" : detail.getString(R.string.net_error_msg);
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        detail.findViewById(R.id.rl_back).performClick();
        // 2002 is the result that tells the consultations list the consultation was rated.
        assertEquals(2002, shadowOf(detail).getResultCode());
    }

    /** Rated, then left with the device's back key: the consultations list still learns of the rating (2002). */
    @Test
    public void ratedThenBackKey() throws Exception {
        login("Y");
        NetHosApi.setRegisterState(register("1"), "4");
        MyReserveActivity reserve = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView list = reserve.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        rowView(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tv_content).performClick();
        ConsultFinishDetailActivity detail = next(reserve, ConsultFinishDetailActivity.class);
        detail.findViewById(R.id.tv_evaluation).performClick();
        View rating = dialog(detail).getView();
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(5);
        rating.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // This goes through the device back key rather than the rl_back button used in the other
        // test, and it must set the same result.
        detail.onBackPressed();
        assertEquals(2002, shadowOf(detail).getResultCode());
    }
}
