/*
 * Drives the clinic bill payment screens under Robolectric. The first test logs in, downloads
 * hospital data with HSPSServiceHttp.upDateBase and selects hospital 320100001 and the first card.
 * It then queries unpaid bills, pays the only one and checks that the result screen reports the
 * payment as not completed. The second test opens the paid-bills list from the title bar. Taps on
 * the query page are spaced with later().
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 诊间缴费：选医院（支持缴费的）查待缴费 → 缴费单的金额下单（支付宝替身答“未支付”）→ 缴费结果；缴费记录
 */
@RunWith(RobolectricTestRunner.class)
public class PayCostScreensTest extends S10Base {

    @Test
    public void unpaidBillIsPaidUpToAlipaysNotPaid() throws Exception {
        loggedIn();
        Activity query = start("PayQueryCostActivity");
        new HSPSServiceHttp(query, new ImpHttpEvent(app), null, null, "").upDateBase();
        // The hospital is later looked up by key through HospitalsInfoDao, so the download must
        // have stored at least one hospital before any selection.
        waitFor(() -> !HospitalsInfoDao.findAllHos("").isEmpty());
        query.findViewById(R.id.textView4).performClick();
        // Querying before a hospital is chosen must only raise the choose-a-hospital toast.
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        later();
        query.findViewById(R.id.textView1).performClick();
        Intent pick = shadowOf(query).getNextStartedActivity();
        // 医院列表只列支持诊间缴费的医院（医院参数 0003 为 1）
        Activity hospitals = Robolectric.buildActivity(HospitalSelectorActivity.class, pick).setup().get();
        waitFor(() -> HomeScreensTest.items(hospitals.findViewById(R.id.hos_select_lv)).getItemCount() == 2);
        // No row in the picker is tapped: the test hands the query page the picker's reply itself,
        // with the stored record for 320100001 under hos_info.
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("hos_info", HospitalsInfoDao.findHosBeanByHosKey("320100001")));
        later();
        query.findViewById(R.id.textView3).performClick();
        // The card field opens a ListBouttonDialog, and choosing row 0 must put card number
        // 100200300 into the field.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        cards.performItemClick(null, 0, 0);
        assertTrue(((TextView) query.findViewById(R.id.textView3)).getText().toString().contains("100200300"));
        later();
        query.findViewById(R.id.textView4).performClick();
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity bills = next(query);
        ListView lv = bills.findViewById(R.id.paylist_lv);
        assertEquals(1, rows(lv));

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.paybutton_tv).performClick();
        // Payment completes off the main thread, so each round idles the main looper by 500 ms and
        // sleeps 10 ms of real time, up to 300 rounds. If nothing was started by then, the next
        // line gets a null intent and the test fails.
        for (int i = 0; i < 300 && shadowOf(bills).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Intent paid = shadowOf(bills).peekNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), paid.getComponent().getClassName());
        // The expected trade status and total fee are read from the PayResultInfo passed under
        // RESULT_SUCCESS_DATA, and the result page must then say the payment is unfinished.
        assertEquals("2", ((PayResultInfo) paid.getParcelableExtra("RESULT_SUCCESS_DATA")).getTradeStatus());
        assertEquals("56.50", ((PayResultInfo) paid.getParcelableExtra("RESULT_SUCCESS_DATA")).getTotalFee());
        Activity result = next(bills);
        TextView tips = result.findViewById(R.id.pay_result_tips_1);
        assertTrue(tips.getText().toString().contains("支付未完成"));
    }

    @Test
    public void paidBillsAreListed() throws Exception {
        loggedIn();
        Activity query = start("PayQueryCostActivity");
        // The title bar's right text opens the paid-bill list, which must show exactly one row.
        query.findViewById(R.id.reg_title_right_tx).performClick();
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity payed = next(query);
        ListView lv = payed.findViewById(R.id.paylist_lv);
        waitFor(() -> rows(lv) == 1);
    }

    /** 本页的防连点按真实时间计 */
    private static void later() throws InterruptedException {
        Thread.sleep(1100);
    }
}
