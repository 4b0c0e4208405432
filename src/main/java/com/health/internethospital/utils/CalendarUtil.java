/*
 * Sets up a CalendarPickerView for a window of days starting at today's date. It can limit which
 * cells may be selected to the clinic dates supplied, and it can preselect a given day. The
 * selection condition is set on the view before init is called, and all dates are parsed from
 * "yyyy-MM-dd" strings through DateUtil.
 */
package com.health.internethospital.utils;

import android.text.TextUtils;

import com.health.internethospital.entity.ClinicDate;
import com.health.internethospital.view.calendar.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述: 日历工具类
 */

public class CalendarUtil {
    /**
     * 初始化日历
     */
    public static void initCalendarParms(CalendarPickerView calendarPickerView, List<ClinicDate> daoList,
                                         String pickDate) {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        Date timeFrom;
        if (daoList == null || daoList.size() == 0) {
            timeFrom = DateUtil.getDateByFormat(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");

        } else {
            timeFrom = DateUtil.getDateByFormat(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");
        }
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.setTime(timeFrom);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.setTime(timeFrom);
        // The end is 20 days after the start, so a window starting on the 1st of a month ends on
        // the 21st.
        rangeEnd.add(Calendar.DAY_OF_MONTH, 20);

        if (daoList != null && daoList.size() != 0) {
            // With clinic dates present, only those parsed dates are passed as the selectable
            // condition; a null or empty list passes null instead.
            calendarPickerView.setSelectedCellsCondition(getSelectAbleDate(daoList));
        } else {
            calendarPickerView.setSelectedCellsCondition(null);
        }
        if (TextUtils.isEmpty(pickDate)) {
            calendarPickerView.init(rangeStart.getTime(), rangeEnd.getTime());
        } else {
            // A non-empty pickDate is parsed with the same "yyyy-MM-dd" pattern and selected on
            // the view that init returns.
            Calendar picked = Calendar.getInstance();
            picked.setTime(DateUtil.getDateByFormat(pickDate, "yyyy-MM-dd"));
            calendarPickerView.init(rangeStart.getTime(), rangeEnd.getTime())
                    .withSelectedDate(picked.getTime());
        }
    }

    /**
     * Turns each ClinicDate's date string into a Date, keeping list order; a null list yields an
     * empty list rather than null.
     */
    private static List<Date> getSelectAbleDate(List<ClinicDate> list) {
        List<Date> listDate = new ArrayList<>();
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                listDate.add(DateUtil.getDateByFormat(list.get(index).getClinicDate(), "yyyy-MM-dd"));
            }
        }
        return listDate;
    }
}
