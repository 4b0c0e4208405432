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
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;

/**
 * M-43 规则：没有提醒时间的提醒不能保存
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyMedicineAddSetRemindActivityTest extends S10Base {

    private Activity remind(Drug drug) {
        return Robolectric.buildActivity(screen("MyMedicineAddSetRemindActivity"),
                new Intent().putExtra("drug", drug)).setup().get();
    }

    @Test
    public void needsAReminderTime() throws Exception {
        screen("MyMedicineAddSetRemindActivity");
        loggedIn();
        Drug noTime = new Drug();
        noTime.setDrugId("D0");
        Activity empty = remind(noTime);
        empty.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast());
    }
}
