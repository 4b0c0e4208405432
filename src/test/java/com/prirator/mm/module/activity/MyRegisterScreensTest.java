/*
 * Tests the My Appointments screens against the server through the app's own HTTP event layer.
 * reserve books a slot with the same request as the confirm page; the tests then open the newest
 * row and pay for it, cancel it, or delete it from history. RegistrationScreensTest.ready prepares
 * the app. pickHospital fills the cached hospital data that cancellation reads, and one test skips
 * it on purpose. The list adapter ends with a no-data footer, so the newest record sits at count −
 * 2.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.RegistrationScreensTest.ready;
import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的预约：列表、详情、取消预约、删除历史记录，待支付的预约去一账通支付
 */
@RunWith(RobolectricTestRunner.class)
public class MyRegisterScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 预约一个号源（与预约确认页提交的请求相同；号源流水号以医院代码开头） */
    static void reserve(MmApplication app, String flow) throws Exception {
        // A one-element array lets the anonymous listener set the flag. It stays false on failure
        // or on any code other than 1, so waitFor never sees success in those cases.
        final boolean[] done = {false};
        User user = new ImpLoginEvent(app).getCurrentUser();
        // The first nine characters of the flow number are the hospital code, e.g. 32010000201161
        // gives 320100002. The user's ID number fills both ID fields, and the session id comes
        // from the same user.
        new ImpHttpEvent(app).impDecodePosReq(new ReqParamHelper().preRegisterConfirm(flow.substring(0, 9), "100200300", "", "",
                user.getIdNo(), user.getIdNo(), flow, "", user.getSessionId(), ""), Object.class, new OnBaseResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent http, Object result, int code, String msg) {
                done[0] = code == 1;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
        waitFor(() -> done[0]);
    }

    /** 在我的预约列表里点开刚预约的一条（它在最后，最后一行是列表的无数据页脚），返回打开详情页的意图 */
    private static Intent openNewest(Activity mine) throws Exception {
        final ListView list = mine.findViewById(R.id.lv_my_register);
        // More than one item is required because the last item is always the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Skips the footer: with 5 items (4 records plus the footer) the newest record is at
        // position 3.
        int last = list.getAdapter().getCount() - 2;
        // performItemClick with a null view still calls the list's item listener with this
        // position and id.
        list.performItemClick(null, last, last);
        return shadowOf(mine).getNextStartedActivity();
    }

    @Test
    public void reservationDueForPaymentGoesToTheWalletPay() throws Exception {
        MmApplication app = ready(PKG + "MyRegisterActivity");
        RegistrationScreensTest.pickHospital();
        // 需先付费的预约
        reserve(app, "32010000201161");
        final Activity mine = start(PKG + "MyRegisterActivity", new Intent());
        final ListView list = mine.findViewById(R.id.lv_my_register);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // 刚预约的一条在最后（其他记录也可能带支付按钮）
        int last = list.getAdapter().getCount() - 2;
        TextView pay = list.getAdapter().getView(last, null, list).findViewById(R.id.tv_btn);
        // performClick returns true only when a click listener ran, so the check also proves the
        // button is wired.
        assertTrue(pay.getVisibility() == View.VISIBLE && pay.performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick());
        // The payment activity is not started synchronously by the click, so it is polled before
        // being read.
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        // Only the class-name prefix of the wallet payment screen is checked.
        assertTrue(shadowOf(mine).getNextStartedActivity().getComponent().getClassName().startsWith("com.cynerio.yzt.activity.YZT"));
    }

    @Test
    public void reservationIsOpenedAndCancelled() throws Exception {
        MmApplication app = ready(PKG + "MyRegisterActivity", PKG + "ReservationOrDiagnoseDetailNewActivity");
        // 退约按医院参数（本地缓存）决定要填什么：先像选医院时那样取过医院数据
        RegistrationScreensTest.pickHospital();
        reserve(app, "32010000101121");
        Intent open = openNewest(start(PKG + "MyRegisterActivity", new Intent()));
        assertEquals(PKG + "ReservationOrDiagnoseDetailNewActivity", open.getComponent().getClassName());

        final Activity detail = start(PKG + "ReservationOrDiagnoseDetailNewActivity", open);
        Button cancel = detail.findViewById(R.id.btn_pay);
        assertEquals("取消预约", cancel.getText().toString());
        tap(detail, R.id.btn_pay);
        Dialog sure = ShadowDialog.getLatestDialog();
        // In the cancel dialog the right button confirms.
        assertTrue(sure.findViewById(R.id.tv_dialog_right).performClick());
        waitFor(detail::isFinishing);
        assertEquals("退约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(777, shadowOf(detail).getResultCode());

        // 取消后进了历史挂号：删除这条记录
        Activity history = start(PKG + "MyRegisterActivity", new Intent().putExtra("isHistory", true));
        final ListView old = history.findViewById(R.id.lv_my_history_register);
        waitFor(() -> old.getAdapter() != null && old.getAdapter().getCount() > 1);
        // The count is saved before the delete so the wait can look for exactly one fewer item.
        final int rows = old.getAdapter().getCount();
        // Deletes row 0, which need not be the booking just cancelled; any single removal shrinks
        // the list by one.
        old.getAdapter().getView(0, null, old).findViewById(R.id.delete_tv).performClick();
        // In the delete dialog the left button confirms, unlike the cancel dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left).performClick());
        waitFor(() -> old.getAdapter().getCount() == rows - 1);
    }

    /** 本地还没有医院参数（未选过医院）：确认后直接退约 */
    @Test
    public void reservationIsCancelledWithoutCachedHospitalParams() throws Exception {
        // pickHospital is not called, so no hospital parameters are cached and cancelling must
        // still work.
        MmApplication app = ready(PKG + "MyRegisterActivity", PKG + "ReservationOrDiagnoseDetailNewActivity");
        reserve(app, "32010000101121");
        Intent open = openNewest(start(PKG + "MyRegisterActivity", new Intent()));
        final Activity detail = start(PKG + "ReservationOrDiagnoseDetailNewActivity", open);
        tap(detail, R.id.btn_pay);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick());
        waitFor(detail::isFinishing);
        assertEquals("退约成功", ShadowToast.getTextOfLatestToast());
    }
}
