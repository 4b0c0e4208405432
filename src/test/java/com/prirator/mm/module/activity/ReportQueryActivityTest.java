/*
 * Drives the report-query screens under Robolectric after a login through S10Base and ScreenSteps.
 * Each test starts a screen by class name and clicks its views, then polls with waitFor until
 * background requests have posted their results to the main looper. The barcode path is shared
 * through collectedReport, which logs in a given id number, queries a barcode and opens the single
 * found report in the detail screen. It then hands that screen the report data its page script
 * passes to the JavaScript bridge and taps collect. ResultAtFinish subclasses the detail screen so
 * a test can read the result code at the moment finish runs.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 报告查询：未选医院先提示；右上角打开我的报告，列出历史报告；按条码查到的别人的报告可收藏
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class ReportQueryActivityTest extends S10Base {

    @Test
    public void asksForHospitalThenOpensMyReports() throws Exception {
        // The returned class is discarded, so this call only makes the test fail with an
        // AssertionError when ReportQueryActivity is not in the build.
        screen("ReportQueryActivity");
        loggedIn();
        Activity query = start("ReportQueryActivity");
        // With no hospital chosen, the query button only toasts "please choose a hospital first".
        // The check reads the latest toast, so it must come before anything else shows one.
        query.findViewById(R.id.btn_query).performClick();
        assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
        // Runs the main-thread work queued by the first click before the title-bar button is
        // tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        query.findViewById(R.id.reg_title_right_tx).performClick();
        // peekNextStartedActivity leaves the intent queued, so next(query) below can still take it
        // and build MineReportActivity from it.
        assertEquals("com.prirator.mm.module.activity.MineReportActivity",
                org.robolectric.Shadows.shadowOf(query).peekNextStartedActivity().getComponent().getClassName());
        ListView reports = next(query).findViewById(R.id.lv_mine_report);
        // rows returns -1 while there is no adapter, so "> 0" waits both for the adapter and for
        // at least one data row.
        waitFor(() -> rows(reports) > 0);
    }

    /** 我的报告选了没有报告的就诊人，点刷新：两个请求回来后加载框关上 */
    @Test
    public void refreshForOnePatientClosesTheProgress() throws Exception {
        loggedIn();
        Activity mine = start("MineReportActivity");
        // The patient picker is opened only after the report list has loaded.
        waitFor(() -> rows(mine.findViewById(R.id.lv_mine_report)) > 0);
        mine.findViewById(R.id.reg_title_right_tx).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        ((PopupDialog<?>) ShadowDialog.getLatestDialog()).lv.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        mine.findViewById(R.id.no_data_error_tip_refresh).performClick();
        // Taken right after the refresh click, so the reference is the dialog the refresh opened
        // before a later dialog can become the latest. The wait passes only once that dialog is
        // dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    /** 按条码查到别人的报告：详情页载入该报告后按钮可用，是收藏（不是删除） */
    @Test
    public void anotherUsersReportByBarCodeCanBeCollected() throws Exception {
        // Runs the shared barcode flow with the plain detail screen and the default account
        // ScreenSteps.ID_NO.
        collectedReport(ReportDetailsActivity.class, ScreenSteps.ID_NO);
    }

    /** 收藏后按返回键：结果码在关屏前定下，调用方收到后刷新 */
    @Test
    public void backKeyAfterCollectingReturnsTheResult() throws Exception {
        // 另一位用户（钱包账号），他收藏与否与上一例无关
        ResultAtFinish detail = collectedReport(ResultAtFinish.class, "320102198505053458");
        // The assertion holds only if the back press reaches finish after the result code is set.
        // If finish is never called, resultAtFinish stays -1.
        detail.onBackPressed();
        assertEquals(ReportDetailsActivity.RESULT_CODE, detail.resultAtFinish);
    }

    /** 系统在 finish 时把结果交给调用方：记下那一刻的结果码 */
    public static class ResultAtFinish extends ReportDetailsActivity {
        /**
         * -1 marks "finish not reached yet".
         */
        int resultAtFinish = -1;

        @Override
        public void finish() {
            // The isFinishing guard records only the first finish call, so a repeated finish
            // cannot overwrite the code taken when the screen began to close.
            if (!isFinishing()) resultAtFinish = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    /** idNo 登录，按条码查到别人的报告，以 type 打开详情，载入报告后点收藏 */
    private <T extends ReportDetailsActivity> T collectedReport(Class<T> type, String idNo) throws Exception {
        // Logs in idNo from scratch, pointing the app at the server and loading the service
        // settings first.
        ScreenSteps.loggedIn(idNo);
        // The cast is needed to call query directly, which skips the hospital picker on the
        // screen.
        ReportQueryActivity query = (ReportQueryActivity) start("ReportQueryActivity");
        query.query("320100001", "L20260103");
        // The query result opens the next screen asynchronously, so this waits for its intent
        // without taking it from the queue.
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity mine = next(query);
        ListView found = mine.findViewById(R.id.lv_mine_report);
        // Exactly one data row is expected for this barcode.
        waitFor(() -> rows(found) == 1);
        // The position is offset by the header count so the click lands on the first data row:
        // with one header, the click goes to position 1.
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        // Builds the requested type rather than the class named in the intent, so ResultAtFinish
        // runs with the extras the list click produced. getNextStartedActivity also removes that
        // intent from the queue.
        T detail = Robolectric.buildActivity(type, shadowOf(mine).getNextStartedActivity()).setup().get();
        WebView web = detail.findViewById(R.id.wvHtml);
        // 页面的脚本：把报告交给 newsJsInterface.getReportData
        String page = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Group 1 captures the argument as a double-quoted JavaScript string literal, quotes
        // included, so it can be parsed as a JSON string.
        Matcher call = Pattern.compile("newsJsInterface\\.getReportData\\((\".*\")\\)").matcher(page);
        // The page text is the failure message, so a missing call shows what was actually loaded.
        assertTrue(page, call.find());
        ((ReportDetailsActivity) shadowOf(web).getJavascriptInterface("newsJsInterface")).getReportData(JSON.parseObject(call.group(1), String.class));
        // Runs main-thread work that getReportData queued before the button state is read.
        ShadowLooper.idleMainLooper();
        View button = detail.findViewById(R.id.title_descp_btn);
        // The button becomes clickable only once the report has loaded.
        assertTrue(button.isClickable());
        button.performClick();
        // The collect request answers asynchronously, so the wait polls until its success toast
        // ("collected") appears.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        return detail;
    }
}
