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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * M-39：报告查询：未选医院先提示；右上角打开我的报告，列出历史报告
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class ReportQueryActivityTest extends S10Base {

    @Test
    public void asksForHospitalThenOpensMyReports() throws Exception {
        screen("ReportQueryActivity");
        loggedIn();
        Activity query = start("ReportQueryActivity");
        query.findViewById(R.id.btn_query).performClick();
        assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        query.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("com.prirator.mm.module.activity.MineReportActivity",
                org.robolectric.Shadows.shadowOf(query).peekNextStartedActivity().getComponent().getClassName());
        ListView reports = next(query).findViewById(R.id.lv_mine_report);
        waitFor(() -> rows(reports) > 0);
    }
}
