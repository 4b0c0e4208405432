/*
 * Checks DocScheduleAdpater's per-day label, which must read "挂号" when the day's first schedule
 * has registerFlag "1" and "预约" otherwise. The first test asks StandInServer for a schedule
 * through ImpHttpEvent and polls with await until the callback fills a one-slot holder. It then
 * builds one row per map key of the first expert and compares each label with that key's flag. The
 * second test builds a single divided-time schedule by hand, marks row 0 as expanded and checks
 * that its time-slot grid lists the one slot.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.ScreenSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 医生排班：服务器标为挂号（registerFlag 1）的时段显示“挂号”（当日挂号），其余可约时段显示“预约”。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class DocScheduleAdpaterTest {

    @Test
    public void registerFlagShowsRegOrReserve() throws Exception {
        // AppEnv and AppConfig are initialised before the app is pointed at the server and the
        // screen settings are applied.
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        ScreenSteps.settings(app);

        // A one-element array lets the anonymous listener store the response, since a captured
        // local must be effectively final.
        DepsScheduleInfo[] info = {null};
        new ImpHttpEvent(app).impDecodePosReq(new ReqParamHelper().searchSchedue("320100001", "32010000101", "320100001011", "", "", ""),
                DepsScheduleInfo.class, new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent event, Object data, int code, String msg) {
                        info[0] = (DepsScheduleInfo) data;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
        await(() -> info[0] != null);
        // Only the first expert of the response is checked.
        Expert expert = info[0].getExpertsList().get(0);

        // A bare Activity is the adapter's context and the parent list's context.
        Activity activity = Robolectric.setupActivity(Activity.class);
        DocScheduleAdpater adapter = new DocScheduleAdpater(activity, expert, "南京市第一医院", "320100001", "内科", null);
        ListView parent = new ListView(activity);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Row i is matched to the i-th map key, so the test relies on the adapter showing rows
            // in getMapKey order.
            String key = expert.getMapKey().get(i);
            String label = ((TextView) adapter.getView(i, null, parent).findViewById(R.id.has_schedule)).getText().toString();
            // Only the first schedule under each key decides the label; a flag of "1" expects
            // "挂号", and any other value, null included, expects "预约".
            assertEquals("1".equals(expert.getDocScheduleMap(key).get(0).getRegisterFlag()) ? "挂号" : "预约", label);
            labels.add(label);
        }
        // Both labels must appear, so the server data has to cover both branches of the flag.
        assertTrue(labels.contains("挂号"));
        assertTrue(labels.contains("预约"));
    }

    /** 分时段的当日挂号排班（该半天仅一条）：展开后列出其时段 */
    @Test
    public void dividedRegisterDayListsItsSlots() {
        Schedule schedule = new Schedule();
        schedule.setClinicDate("2026-12-01");
        schedule.setSeeTime("1");
        schedule.setStopFlagStatus("可约");
        // registerFlag "1" with divided time makes this a same-day registration with time slots.
        schedule.setRegisterFlag("1");
        schedule.setSupportDivideTime(true);
        Expert expert = new Expert();
        expert.setSchedules(new ArrayList<>(Collections.singletonList(schedule)));

        Activity activity = Robolectric.setupActivity(Activity.class);
        DocScheduleAdpater adapter = new DocScheduleAdpater(activity, expert, "南京市第一医院", "320100001", "内科", null);
        // Writing true into the array returned by getSelectedPosition expands row 0 before its
        // view is built.
        adapter.getSelectedPosition()[0] = true;
        ListView parent = new ListView(activity);
        GridView slots = adapter.getView(0, null, parent).findViewById(R.id.schedule_time_gv);
        assertEquals(View.VISIBLE, slots.getVisibility());
        assertNotNull(slots.getAdapter());
        // The grid holds one slot, matching the single schedule given.
        assertEquals(1, slots.getAdapter().getCount());
        View slot = slots.getAdapter().getView(0, null, slots);
        assertEquals("挂号", ((TextView) slot.findViewById(R.id.doc_detail_item_time_status)).getText().toString());
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times, running the main looper and sleeping 10 ms each pass, so roughly
        // 5 s plus looper work before giving up.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A condition still false after the last pass fails the test here.
        assertTrue(done.call());
    }
}
