/*
 * Checks the medicine reminder receiver by building a one-item reminder list as an intent and
 * calling onReceive directly, with the remind style set first. With style 0, a notification is
 * expected whose text joins the patient name and medicine. Its content intent, passed by hand to
 * the notification receiver, must open the medicine page. With style 1, the alarm screen starts
 * instead, carrying the same text as an extra.
 */
package com.prirator.mm.module.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirator.mm.MmApplication;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.table.MedicineRemind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 服药提醒到时 → 通知（点通知打开我的用药）或闹钟页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class MedicineRemindReceiverTest {

    /**
     * The Robolectric application, configured as MmApplication, serves as the context for
     * onReceive and as the shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 还在构建之外时跳过 */
    private static BroadcastReceiver receiver(String name) {
        // Instantiates the named class through its no-argument constructor and casts it. Any
        // reflection failure is rethrown as AssertionError and fails the test.
        try {
            return (BroadcastReceiver) Class.forName("com.prirator.mm.module.service." + name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The single reminder goes under the medicineRemindList extra as a parcelable list. Passing a
     * null patient exercises the text without a name.
     */
    private Intent alarm(String patient) {
        MedicineRemind m = new MedicineRemind();
        m.setMedicalName("阿莫西林胶囊");
        m.setPatientName(patient);
        m.setUserName("张三");
        m.setReminderRepeat("每天");
        ArrayList<MedicineRemind> list = new ArrayList<>();
        list.add(m);
        return new Intent().putParcelableArrayListExtra("medicineRemindList", list);
    }

    @Test
    public void notificationOpensMyMedicines() throws Exception {
        SharePrefereceHelper.getInstance().setRemindStyle(0);
        receiver("MedicineRemindReceiver").onReceive(app, alarm("李四"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification; the expected text starts directly with the
        // patient name.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("李四该服用 阿莫西林胶囊 啦，快点提醒他吧!", shadowOf(n).getContentText().toString());

        // getSavedIntent reads the intent wrapped by the PendingIntent, which is then delivered to
        // the second receiver by hand.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.prirator.mm.medicial.remindnotify.nj", tap.getAction());
        receiver("MedicineRemindNotificationReceiver").onReceive(app, tap);
        assertEquals("com.prirator.mm.module.activity.MyMedicineActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** 没填用药人的提醒也照常通知 */
    @Test
    public void aReminderWithoutPatientIsNotified() {
        SharePrefereceHelper.getInstance().setRemindStyle(0);
        receiver("MedicineRemindReceiver").onReceive(app, alarm(null));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("该服用 阿莫西林胶囊 啦，快点提醒他吧!",
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void alarmStyleOpensTheAlarmScreen() {
        // Style 1 is expected to start an activity instead of posting a notification, with the
        // text carried in medicineRemindContent.
        SharePrefereceHelper.getInstance().setRemindStyle(1);
        receiver("MedicineRemindReceiver").onReceive(app, alarm("李四"));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals("com.prirator.mm.module.activity.AlarmDialogActivity", screen.getComponent().getClassName());
        assertEquals("李四该服用 阿莫西林胶囊 啦，快点提醒他吧!", screen.getStringExtra("medicineRemindContent"));
    }
}
