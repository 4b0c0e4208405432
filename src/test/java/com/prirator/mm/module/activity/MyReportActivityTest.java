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

import com.prirator.medical.R;
import com.prirator.mm.api.dzbl.QueryMedicalProcessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * M-40：电子病历：列出本人的住院记录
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
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    /** 病历详情点一份病历：后台线程要的加载框在主线程显示（OFD 本地库不在，阅读页打不开） */
    @Test
    public void aRecordShowsTheLoadingDialogFromItsWorkerThread() throws Exception {
        QueryMedicalProcessView.Rsp.MedicalItem item = new QueryMedicalProcessView.Rsp.MedicalItem();
        item.setFileName("出院记录");
        item.setOfdFilePath(StandInServer.start() + "/img/ofd1");
        QueryMedicalProcessView.Rsp rsp = new QueryMedicalProcessView.Rsp();
        rsp.setMedicalData(java.util.Collections.singletonList(item));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity detail = org.robolectric.Robolectric.buildActivity(MedicalRecordDetailActivity.class, new Intent()
                .putExtra(MedicalRecordDetailActivity.ARG_PARAM, rsp)).setup().get();
        RecyclerView rv = detail.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
