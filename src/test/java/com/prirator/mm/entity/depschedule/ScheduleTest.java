/*
 * Builds Schedule records with a small factory. It then checks the static helpers that filter
 * records by clinic date, test whether any is bookable and add up fees, plus the two display
 * strings that join the date and the half-day.
 */
package com.prirator.mm.entity.depschedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScheduleTest {

    private static Schedule schedule(String date, String seeTime, String status, String fee) {
        Schedule s = new Schedule();
        s.setClinicDate(date);
        s.setSeeTime(seeTime);
        s.setStopFlagStatus(status);
        s.setTotalFee(fee);
        return s;
    }

    /** Schedules filter by date, count as available only when "可约", sum their fees and key by date plus half-day. */
    @Test
    public void filterAvailabilityFeesAndHalfDayKey() {
        // The first record is full ("约满") with a fee of 12.5; the second is open ("可约") with a fee
        // of 20.
        List<Schedule> list = Arrays.asList(schedule("2026-12-18", "1", "约满", "12.5"),
                schedule("2026-12-19", "3", "可约", "20"));
        assertEquals(1, Schedule.filter(list, "2026-12-18").size());
        // An empty date keeps every record, so both come back.
        assertEquals(2, Schedule.filter(list, "").size());
        assertFalse(Schedule.available(Schedule.filter(list, "2026-12-18")));
        // One open record is enough to make the whole list count as available.
        assertTrue(Schedule.available(list));
        // 12.5 + 20 gives 32.5, with the fee strings read as floats.
        assertEquals(32.5f, Schedule.totalFees(list), 0.001f);
        // seeTime 3 maps to 下午 and 1 maps to 上午. The key form has no space before the half-day,
        // while getShowScTime puts one in.
        assertEquals("2026-12-19下午", list.get(1).getClinicDateAddFMPM());
        assertEquals("2026-12-18 上午", list.get(0).getShowScTime());
    }
}
