package com.prirator.mm.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用药提醒闹钟：取最近一次提醒时间，到时由 MedicineRemindReceiver 提醒
 */
public class AlarmUtil {

    /**
     * 登录后按该用户保存的用药提醒重新设置闹钟
     */
    public static void requestDrugRemind(IHttpEvent httpEvent, ILoginEvent loginEvent) {
        if (!loginEvent.isLogin()) {
            return;
        }
        String idNo = loginEvent.getCurrentUser().getIdNo();
        setNearestAlarm(MmApplication.getInstance(), idNo, MedicineRemindDao.findAllByUserId(idNo));
    }

    /**
     * 在打开的提醒中找出最近的提醒时间（今天或明天的 HH:mm），设置一次闹钟；同一时刻的提醒一起带上
     */
    public static void setNearestAlarm(Context context, String userIdNo, List<MedicineRemind> list) {
        long nearest = Long.MAX_VALUE;
        ArrayList<MedicineRemind> due = new ArrayList<MedicineRemind>();
        if (list != null) {
            for (MedicineRemind m : list) {
                if (!"1".equals(m.getReminderSwitch())) {
                    continue;
                }
                for (String time : new String[]{m.getFirstReminderTime(), m.getSecondReminderTime(),
                        m.getThirdReminderTime(), m.getFourthReminderTime()}) {
                    long at = nextTime(time);
                    if (at < 0 || at > nearest) {
                        continue;
                    }
                    if (at < nearest) {
                        nearest = at;
                        due.clear();
                    }
                    if (!due.contains(m)) {
                        due.add(m);
                    }
                }
            }
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.prirator.mm.module.service.MedicineRemindReceiver");
        intent.putParcelableArrayListExtra("medicineRemindList", due);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (due.isEmpty()) {
            am.cancel(pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, nearest, pi);
        }
    }

    /**
     * "HH:mm" 的下一次时刻（毫秒），格式不对返回 -1
     */
    private static long nextTime(String time) {
        if (TextUtils.isEmpty(time) || !time.matches("\\d{1,2}:\\d{2}")) {
            return -1;
        }
        String[] hm = time.split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }
}
