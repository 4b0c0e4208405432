/*
 * Drives the health dashboard through hand entry, starting from zero blood pressure records. A
 * blood pressure reading and then a temperature reading go through the dialog's hand-entry choice,
 * with the empty-field toast and the graded result dialog checked each time and submit followed to
 * the history screens. Finally the dashboard is reopened to see both counts become one record.
 */
package com.prirator.jtys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.prirator.mm.MmApplication;
import org.robolectric.shadows.ShadowDialog;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class BLEHomeActivityTest {

    @Before
    public void login() throws Exception {
        loginTestAccount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dashboard counts each kind of reading; hand entry checks its field, grades and saves. */
    @Test
    public void handEntriesAreGradedSavedAndCounted() throws Exception {
        BLEHomeActivity home = start(BLEHomeActivity.class, new Intent());
        // The counts load asynchronously; waiting for the record suffix avoids reading the label
        // before it is filled.
        waitFor(() -> text(home, R.id.tv_blood_press_count).endsWith("条记录"));
        assertEquals("0条记录", text(home, R.id.tv_blood_press_count));

        tap(home, R.id.ble_blood_pressure_tv);
        // The tapped item opens a choice dialog; its hand-entry row starts the input screen that
        // next() then builds.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ble_input_hand_ll));
        Activity input = next(home);
        // Committing with every field empty must raise the systolic prompt first.
        tap(input, R.id.commit);
        assertEquals("请输入收缩压", toast());
        type(input, R.id.blood_press_systolic_et, "150");
        type(input, R.id.blood_press_diastolic_et, "95");
        type(input, R.id.blood_heart_rate_et, "72");
        tap(input, R.id.commit);
        // The result dialog is recognised by its systolic field, since getLatestDialog may still
        // return an earlier dialog or null until the graded result appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.systolic_pressure_tv) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // 150/95 is expected to be graded abnormal.
        assertEquals("异常", ((TextView) result.findViewById(R.id.systolic_pressure_state_tv)).getText().toString());
        tap(result.findViewById(R.id.submit));
        Activity his = next(input);
        assertEquals(BLEBloodPressHisActivity.class, his.getClass());

        tap(home, R.id.tv_tem_button);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ble_input_hand_ll));
        Activity tem = next(home);
        tap(tem, R.id.commit);
        assertEquals("请输入体温", toast());
        type(tem, R.id.temperature_et, "38.2");
        tap(tem, R.id.commit);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_value) != null);
        // A 38.2 reading is expected to show with an up arrow, marking it high.
        assertEquals("38.2↑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_value)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Activity temHis = next(tem);
        waitFor(() -> ((android.widget.ListView) temHis.findViewById(R.id.lv)).getCount() == 1);

        // A fresh dashboard instance reloads the counts, which proves both readings were saved.
        BLEHomeActivity again = start(BLEHomeActivity.class, new Intent());
        waitFor(() -> text(again, R.id.tv_blood_press_count).equals("1条记录") && text(again, R.id.tv_tem_count).equals("1条记录"));
    }
}
