/*
 * Drives the date picker dialog through pick, which sets the year and month wheels by index,
 * presses the confirm view and returns the tag that the dialog's click listener receives.
 */
package com.cynerio.yzt.dialog;

import android.app.Activity;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * 交易记录的时间筛选：选“全部”年份交出“全部”，选了年月交出 yyyy-MM（月份补零），月份为“全部”时只交年份。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class DialogSelectDateTest {

    @Test
    public void pickedDateBecomesTheQueryTag() {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Year index 3 is expected to be the current year, and month index 3 gives the zero-padded
        // month 03.
        assertEquals(year + "-03", pick(3, 3));
        assertEquals(year, pick(3, 0));
        assertEquals("全部", pick(0, 5));
    }

    private static String pick(int yearIndex, int monthIndex) {
        String[] tag = {null};
        DialogSelectDate dialog = new DialogSelectDate(Robolectric.setupActivity(Activity.class));
        // The answer travels as the tag of the clicked view, so the listener reads it from v
        // rather than from the dialog.
        dialog.setTitleTx("选择时间").setOnClickListener(v -> tag[0] = (String) v.getTag());
        dialog.show();
        PickerView years = (PickerView) dialog.findViewById(R.id.pv_year);
        PickerView months = (PickerView) dialog.findViewById(R.id.pv_month);
        years.setSelected(yearIndex);
        years.performSelect();
        // With year index 0 the month wheel is left untouched, since 全部 alone is the expected
        // answer.
        if (yearIndex > 0) {
            months.setSelected(monthIndex);
            months.performSelect();
        }
        View ok = dialog.findViewById(R.id.textView3);
        ok.performClick();
        return tag[0];
    }
}
