/*
 * Tests the electronic medical record flow: the user's hospital stays, the record directory of one
 * stay, applying for access, and opening a record's OFD file in the viewer. records builds the
 * directory activity for one stay and lays out its RecyclerView so that child rows exist to click.
 * It is called twice, so the second call shows the state saved after the application. Loading the
 * OFD file runs on background threads, so the test polls the main looper until the document
 * reports two pages.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvador.ofdview.OFDView;
import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 电子病历：列出本人的住院记录，申请调阅后打开病历的 OFD 文件
 */
@RunWith(RobolectricTestRunner.class)
public class MyReportActivityTest extends S10Base {

    @Test
    public void listsMyStays() throws Exception {
        screen("MyReportActivity");
        // 电子病历各页用 NjApplication.getInstance()：应用为 NjApplication 时运行
        org.junit.Assert.assertTrue(RuntimeEnvironment.getApplication().getClass().getName().equals("com.prirator.mm.NjApplication"));
        loggedIn();
        Activity stays = start("MyReportActivity");
        RecyclerView rv = stays.findViewById(R.id.rv);
        // Exactly one stay is expected for the logged-in user.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void opensARecordsOfdFile() throws Exception {
        loggedIn();
        // 未申请的病历：确认向医院申请调阅后打开；申请（本次住院所有未申请的病历）记下，再进来时已审核通过
        Activity dirs = records();
        RecyclerView list = dirs.findViewById(R.id.rv);
        // The first record has not been applied for, so clicking it opens a confirmation dialog;
        // commit sends the application.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        // The record detail starts only after the application request returns, so it is polled.
        waitFor(() -> shadowOf(dirs).peekNextStartedActivity() != null);
        Activity detail = next(dirs);
        RecyclerView again = records().findViewById(R.id.rv);
        // A freshly built directory is checked at rows 0 and 1, so both records must show the
        // approved state.
        for (int i = 0; i < 2; i++) {
            assertEquals("审核通过", ((TextView) again.getChildAt(i).findViewById(R.id.tv_state)).getText().toString());
        }
        // 点选病历：已有存储许可时 toOdf 即在后台线程下载（加载框在主线程显示），再打开阅读页
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        RecyclerView rv = detail.findViewById(R.id.rv);
        // A RecyclerView creates no children until it is measured and laid out; without this,
        // getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity ofd = next(detail);
        OFDView view = ofd.findViewById(R.id.ofd);
        // Up to 400 rounds of 50 ms (about 20 seconds), idling the main looper each time, until
        // the document has loaded two pages.
        for (int i = 0; i < 400 && (view.getDocument() == null || view.getPageCount() != 2); i++) {
            ShadowLooper.idleMainLooper(); // 下载、打开与排版在后台线程，机器忙时要等得久些
            Thread.sleep(50);
        }
        assertEquals(2, view.getPageCount());
        assertEquals("出院记录", ((TextView) ofd.findViewById(R.id.tv_title_name)).getText().toString());
    }

    /** 本人住院 ZY2026001 的病历目录，两条都已排版 */
    private static Activity records() throws Exception {
        // The stay number goes into the MedicalRecordActivity.ARG_PARAM extra, which selects whose
        // records are listed.
        Activity dirs = Robolectric.buildActivity(MedicalRecordActivity.class, new Intent()
                .putExtra(MedicalRecordActivity.ARG_PARAM, "ZY2026001")).setup().get();
        RecyclerView rv = dirs.findViewById(R.id.rv);
        // Both records of the stay must be in the adapter before the layout below creates their
        // rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return dirs;
    }
}
