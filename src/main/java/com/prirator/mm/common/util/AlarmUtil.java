/*
 * Schedules medicine reminders from the local MedicineRemind table using one AlarmManager alarm.
 * requestDrugRemind, updateTheMed and delTheMed each write the table first and then pass all of
 * the user's rows to setNearestAlarm. setNearestAlarm asks nextTime about each enabled row, keeps
 * the earliest time together with every row tied at it, and sends them in one broadcast to
 * MedicineRemindReceiver. Each call uses the same request code and target, so a new schedule
 * replaces the old one instead of adding a second alarm.
 */
package com.prirator.mm.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cynerio.newlib.env.AppEnv;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.receiver.DrugReceiver;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.service.MedicineRemindReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 服药提醒闹钟：用药提醒存在本地表 MedicineRemind，只设最近的一次闹钟，
 * 到时由 MedicineRemindReceiver 提醒并设下一次。
 */
public class AlarmUtil {

    private static final int REQUEST_CODE = 0x3a1;

    /** 从服务器取用药列表，存为本地提醒并设闹钟 */
    public static void requestDrugRemind(IHttpEvent httpEvent, final ILoginEvent loginEvent) {
        if (loginEvent.getCurrentUser() == null || AppUtil.isEmpty(loginEvent.getCurrentUser().getIdNo())) {
            return;
        }
        final String userId = loginEvent.getCurrentUser().getIdNo();
        httpEvent.impDecodePosReq(new ReqParamHelper().getDrugList(userId,
                loginEvent.getCurrentUser().getSessionId(), "0", "100"), DrugReceiver.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int code, String msg) {
                // Only code 1 with a body counts as success; any other response leaves the table
                // and the alarm unchanged.
                if (code != 1 || obj == null || ((DrugReceiver) obj).getBody() == null) {
                    return;
                }
                for (Drug drug : ((DrugReceiver) obj).getBody()) {
                    saveRemind(userId, drug, drug.getRemindFlag());
                }
                // Rows already in the table for drugs missing from this response are kept, and
                // they still take part in the schedule.
                setNearestAlarm(AppEnv.getAppCtx(), userId, MedicineRemindDao.findAllByUserId(userId));
            }
        });
    }

    private static void saveRemind(String userId, Drug drug, String remindFlag) {
        // The existing row is looked up by drug and user, so saving again updates that row instead
        // of adding a duplicate.
        MedicineRemind remind = MedicineRemindDao.getRemindByDrugId(drug.getDrugId(), userId);
        if (remind == null) {
            remind = new MedicineRemind();
        }
        remind.setMedicineByDrug(drug, userId);
        // Only the exact string 1 turns the reminder on; null or any other flag turns it off.
        remind.setReminderSwitch("1".equals(remindFlag) ? "1" : "0");
        MedicineRemindDao.saveOrUpdate(remind);
    }

    /** 修改了用药：更新提醒（remindFlag 为 "1" 时提醒）并重设闹钟 */
    public static void updateTheMed(Context context, String userId, Drug drug, String remindFlag) {
        if (drug == null) {
            return;
        }
        saveRemind(userId, drug, remindFlag);
        setNearestAlarm(context, userId, MedicineRemindDao.findAllByUserId(userId));
    }

    /** 删除了用药：删除它的提醒并重设闹钟 */
    public static void delTheMed(Context context, String userId, String drugId) {
        new MedicineRemind().delete("drugId = ? AND userId = ?", drugId, userId);
        setNearestAlarm(context, userId, MedicineRemindDao.findAllByUserId(userId));
    }

    /**
     * 在开着的提醒中找下一个提醒时间（提醒时间 HH:mm，重复的星期为 0 到 6，0 为星期日，不填为每天），
     * 把那一刻要提醒的都交给 MedicineRemindReceiver；没有时取消闹钟。
     */
    public static void setNearestAlarm(Context context, String userId, List<MedicineRemind> list) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MedicineRemindReceiver.class);
        long nearest = Long.MAX_VALUE;
        ArrayList<MedicineRemind> due = new ArrayList<>();
        if (list != null) {
            for (MedicineRemind m : list) {
                if (!"1".equals(m.getReminderSwitch())) {
                    continue;
                }
                long next = nextTime(m, Calendar.getInstance());
                // A strictly earlier time starts a new group, and an equal time joins it, so two
                // drugs due at 08:00 go into one alarm.
                if (next < nearest) {
                    nearest = next;
                    due.clear();
                }
                // Long.MAX_VALUE means the row has no future time, so the row is never added even
                // though it ties the starting value.
                if (next == nearest && next != Long.MAX_VALUE) {
                    due.add(m);
                }
            }
        }
        intent.putParcelableArrayListExtra("medicineRemindList", due);
        if (!due.isEmpty()) {
            intent.putExtra("medicineRemindContent", due.get(0).getRemindContent());
        }
        // FLAG_UPDATE_CURRENT with the fixed request code reuses the same pending broadcast and
        // swaps in the new extras. The same code and receiver are also what cancel matches on when
        // the group is empty.
        PendingIntent pi = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (am == null) {
            return;
        }
        if (due.isEmpty()) {
            am.cancel(pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, nearest, pi);
        }
    }

    /** 这条提醒在 now 之后的下一次时间（毫秒），没有为 Long.MAX_VALUE */
    static long nextTime(MedicineRemind m, Calendar now) {
        String[] times = {m.getFirstReminderTime(), m.getSecondReminderTime(), m.getThirdReminderTime(), m.getFourthReminderTime()};
        String repeat = m.getReminderRepeat();
        long best = Long.MAX_VALUE;
        // Days 0 to 7 run from today to the same weekday next week, which a row repeating only
        // today needs once today's times have passed. For example, on Wednesday at 20:00 with
        // repeat 3 and time 08:00, day 0 has no later time, days 1 to 6 are skipped, and day 7
        // gives next Wednesday at 08:00.
        for (int day = 0; day <= 7; day++) {
            Calendar c = (Calendar) now.clone();
            c.add(Calendar.DAY_OF_MONTH, day);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the 0
            // to 6 numbering used by repeat.
            int week = c.get(Calendar.DAY_OF_WEEK) - 1;
            // Wrapping both sides in commas matches whole entries, so repeat 1,3,5 becomes ,1,3,5,
            // which contains ,3, but not ,0,. An empty repeat, which by AppUtil.isEmpty includes
            // the text null, means every day.
            if (!AppUtil.isEmpty(repeat) && !("," + repeat + ",").contains("," + week + ",")) {
                continue;
            }
            for (String t : times) {
                // Missing times and times not in H:mm or HH:mm form are skipped instead of parsed.
                if (t == null || !t.matches("\\d{1,2}:\\d{2}")) {
                    continue;
                }
                String[] hm = t.split(":");
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (c.getTimeInMillis() > now.getTimeInMillis()) {
                    best = Math.min(best, c.getTimeInMillis());
                }
            }
            // The first day that has any later time wins, and within that day the earliest of the
            // four times wins. For example, with times 08:00 and 21:30 at 20:00 today, the result
            // is 21:30 today.
            if (best != Long.MAX_VALUE) {
                return best;
            }
        }
        return best;
    }
}
