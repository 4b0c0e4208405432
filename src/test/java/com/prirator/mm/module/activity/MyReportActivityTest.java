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
}
