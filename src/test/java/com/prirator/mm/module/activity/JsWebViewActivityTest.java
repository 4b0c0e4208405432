/*
 * Before each test, opens the doctor home page in JsWebViewActivity and fetches the object the
 * WebView registered under the name Android. Each test calls that object's methods the way the
 * page's script would, then follows the screens those calls start. These cover blood pressure
 * entry with its checks, blood oxygen entry with its digit check and the reading shown again on
 * reopening, and the ECG screen with its unread dot, recorder launch and report list. The login,
 * start, next, tap, type, toast and waitFor helpers come from the statically imported JtysTestEnv.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.prirator.jtys.familydoctor.activity.BloodOxygenHistoryDataActivity;
import com.prirator.jtys.familydoctor.activity.BloodPressureHistoryDataActivity;
import com.prirator.jtys.familydoctor.activity.EcgReportActivity;
import com.prirator.jtys.familydoctor.dialog.BldOxygenResultDialog;
import com.prirator.medical.R;
import com.selredor.lib.DigestMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.prirator.mm.MmApplication;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class JsWebViewActivityTest {
    /**
     * The same value goes into the page URL's idno and into every bridge call, so each screen
     * works on the same records.
     */
    private static final String RID = "320102199001011232";
    private JsWebViewActivity.AndroidAndJSInterface js;
    private JsWebViewActivity web;

    @Before
    public void openDoctorPage() throws Exception {
        loginTestAccount();
        web = start(JsWebViewActivity.class, new Intent().putExtra("url",
                AppConfig.url("http://203.0.113.10:8080/doctorAdmin/home.html?idno=" + RID)));
        // getJavascriptInterface returns the object the activity added under the name Android; the
        // cast fails if a different type was registered.
        js = (JsWebViewActivity.AndroidAndJSInterface) shadowOf((android.webkit.WebView) web.findViewById(R.id.webView))
                .getJavascriptInterface("Android");
    }

    /** A typed reading is checked, saved to the family-doctor server and shown in the history. */
    @Test
    public void bloodPressureFromThePage() throws Exception {
        js.toBloodPressure("D001", RID, "张三", "1", "36", "1", null);
        Activity bp = next(web);
        tap(bp, R.id.save_data);
        // Saving before any reading exists is refused with a toast.
        assertEquals("请先测量血压...", toast());
        tap(bp, R.id.manual_entry);
        Activity input = next(bp);
        tap(input, R.id.save);
        assertEquals("请输入收缩压!", toast());
        // Once all three fields hold numbers, saving succeeds and the history screen opens.
        type(input, R.id.ssy_result, "135");
        type(input, R.id.szy_result, "85");
        type(input, R.id.xl_result, "70");
        tap(input, R.id.save);
        Activity his = next(input);
        assertEquals("保存成功！", toast());
        assertEquals(BloodPressureHistoryDataActivity.class, his.getClass());
    }

    /** The oximeter screen shows the last stored reading; a typed one is saved for the page's doctor and listed. */
    @Test
    public void bloodOxygenFromThePage() throws Exception {
        js.toPulseOxygen("D001", RID, "张三", "1", "36", "1");
        Activity ox = next(web);
        tap(ox, R.id.manual_entry);
        Activity input = next(ox);
        // 9x contains a letter, so the digit check rejects it before anything is saved.
        type(input, R.id.blood_oxygen, "9x");
        tap(input, R.id.save);
        assertEquals("血氧值只能输入数字!", toast());
        // The doctor id passed to toPulseOxygen reaches the entry screen as its docId extra.
        assertEquals("D001", input.getIntent().getStringExtra("docId"));
        type(input, R.id.blood_oxygen, "100");
        type(input, R.id.pulse_rate, "70");
        tap(input, R.id.save);
        Activity his = next(input);
        assertEquals(BloodOxygenHistoryDataActivity.class, his.getClass());
        // Starting the oximeter screen again with its own intent makes it show the last stored
        // reading.
        Activity again = start(ox.getClass(), ox.getIntent());
        waitFor(() -> "100".equals(((TextView) again.findViewById(R.id.last_bldoxygen)).getText().toString()));
        // For a stored reading of 100 with pulse 70, both this label and the result dialog below
        // show the same abnormal text.
        assertEquals("血氧异常", ((TextView) again.findViewById(R.id.realplay_spo2_pi02)).getText().toString());
        // 血氧仪读数的结果框
        assertEquals("血氧异常", ((TextView) new BldOxygenResultDialog(again, "100", "70").findViewById(R.id.blood_oxygen_state_tv)).getText().toString());
    }

    /** Unread reports show the red dot; the recorder is opened with the pacemaker choice; reports are listed. */
    @Test
    public void ecgFromThePage() throws Exception {
        js.toEcg("D001", "张三", RID, "13800000001");
        Activity ecg = next(web);
        // The red dot becomes visible only after the unread report state has loaded, hence the
        // wait.
        waitFor(() -> ecg.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
        // Choosing no to the pacemaker question is what should put 0 into pacemaker_ind. The -1
        // default in the assert below shows up if the extra is missing.
        ecg.findViewById(R.id.no).performClick();
        tap(ecg, R.id.confirm_btn);
        // The recorder is started for a result, so it is read from the started-for-result queue
        // rather than the plain one.
        Intent recorder = shadowOf(ecg).getNextStartedActivityForResult().intent;
        assertEquals(DigestMainActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(0, recorder.getIntExtra("pacemaker_ind", -1));
        tap(ecg, R.id.history);
        Activity reports = next(ecg);
        assertEquals(EcgReportActivity.class, reports.getClass());
        // Two reports are expected in the list for this user.
        waitFor(() -> ((ListView) reports.findViewById(R.id.lv_ecg_report)).getCount() == 2);
    }
}
