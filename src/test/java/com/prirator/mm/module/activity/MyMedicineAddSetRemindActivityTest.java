/*
 * Tests the reminder screen for one drug, passed in the "drug" intent extra. Saving without a
 * reminder time is refused. A start date with a single-digit month and day is shown zero-padded
 * after confirming the date picker. A new drug from the add screen gets a time and is saved. The
 * remind helper builds the screen with Robolectric so that a Drug can be supplied directly,
 * without the add screen.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;

import com.prirator.medical.R;
import com.prirator.mm.entity.Drug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;

/**
 * 新药设提醒；规则：没有提醒时间的提醒不能保存
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyMedicineAddSetRemindActivityTest extends S10Base {

    /**
     * screen returns the activity class for buildActivity; setup runs the lifecycle through resume
     * before the instance is returned.
     */
    private Activity remind(Drug drug) {
        return Robolectric.buildActivity(screen("MyMedicineAddSetRemindActivity"),
                new Intent().putExtra("drug", drug)).setup().get();
    }

    @Test
    public void needsAReminderTime() throws Exception {
        screen("MyMedicineAddSetRemindActivity");
        loggedIn();
        // Only the id is set, so the drug has no reminder time and save must stop at the time
        // check.
        Drug noTime = new Drug();
        noTime.setDrugId("D0");
        Activity empty = remind(noTime);
        empty.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast());
    }

    /** 开始日期的月、日为一位数（本页的默认日期即是这样写的，如 2026-1-5）：页面照常打开，选日期框落在那天 */
    @Test
    public void aStartDateWithOneDigitMonthAndDay() throws Exception {
        loggedIn();
        Drug drug = new Drug();
        drug.setDrugId("D0");
        drug.setRemindStartTime("2026-1-5");
        Activity remind = remind(drug);
        remind.findViewById(R.id.tv_startdata).performClick();
        // Confirming the picker without any change echoes the parsed start date. The padded text
        // (month 1 becomes 01, day 5 becomes 05) shows both single-digit parts were read
        // correctly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_sure).performClick();
        assertEquals("2026-01-05", ((android.widget.TextView) remind.findViewById(R.id.tv_startdata)).getText().toString());
    }

    /** 添加用药页的新药（无提醒时间、无图片）设提醒：选一个时间，保存到服务器 */
    @Test
    public void aNewMedicineGetsAReminder() throws Exception {
        loggedIn();
        Activity add = start("MyMedicineAddActivity");
        ((android.widget.EditText) add.findViewById(R.id.ed_who_name)).setText("张三");
        ((android.widget.EditText) add.findViewById(R.id.ed_drug_name)).setText("阿莫西林胶囊");
        ((android.widget.EditText) add.findViewById(R.id.ed_howmuch_content)).setText("2");
        add.findViewById(R.id.btn_rl_set_medicine_remind).performClick();
        Activity remind = next(add);
        remind.findViewById(R.id.ll_medtime).performClick();
        // Confirming the time dialog with its default selection supplies the one reminder time
        // that save requires.
        ShadowDialog.getLatestDialog().findViewById(com.cynerio.newlib.R.id.textView3).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        remind.findViewById(R.id.reg_title_right_tx).performClick();
        waitFor(remind::isFinishing);
        // A successful save finishes the reminder screen with result code 777 for the calling
        // screen.
        assertEquals(777, org.robolectric.Shadows.shadowOf(remind).getResultCode());
    }
}
