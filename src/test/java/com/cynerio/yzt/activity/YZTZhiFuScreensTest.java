/*
 * Robolectric tests of the payment entry point other screens call with an id number, order number
 * and amount, optionally with hospital and department codes and a result callback. payActivity
 * starts it from a plain host activity, checks the shown amount, confirms, and returns the payment
 * screen, leaving the confirmation screen in the zhiFu field for later steps. Tests cover a
 * balance payment the server leaves unpaid with the outcome handed to the callback, the same after
 * recreating the result screen, a short balance, a wrong password, the unopened user and a zero
 * amount.
 */
package com.cynerio.yzt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static com.cynerio.yzt.activity.YztSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通支付挂号/门诊费/就诊卡充值：YZTZhiFuActivity.start（调用方给出身份证号、订单号与金额）
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTZhiFuScreensTest {

    /** 门诊缴费（带医院、科室）余额够：确认金额→立即支付→六位支付密码→服务器答未支付，结果页显示、交回调用方，余额不变 */
    @Test
    public void payOutpatientBillFromBalanceEndsNotPaid() throws Exception {
        login(RICH_ID_NO);
        // Slots for the callback's state, message and order number, compared in one assertion
        // after leaving the result screen.
        Object[] got = new Object[3];
        YZTPayActivity pay = payActivity(15.0, host -> YZTZhiFuActivity.start(host, RICH_ID_NO, "320100001", "32010000101",
                "MZ20261217001", 15.0, (state, msg, orderNo) -> {
                    got[0] = state;
                    got[1] = msg;
                    got[2] = orderNo;
                }));
        TextView button = pay.findViewById(R.id.bt_zf);
        // The label depends on the balance loaded from the server; 立即支付 appears when the balance
        // covers the amount.
        waitFor(() -> "立即支付".equals(button.getText().toString()));
        assertEquals("500.00元", ((TextView) pay.findViewById(R.id.tv_yu_e)).getText().toString());
        tap(button);
        // The keypad sits in the payment screen's window, so digits starts from the root view that
        // holds gv.
        digits(pay.findViewById(R.id.gv).getRootView(), "123456");
        // The payment screen finishes once the server answers, and the result screen is started
        // from the confirmation screen, not from the payment screen.
        waitFor(pay::isFinishing);
        YZTResultActivity result = next(zhiFu, YZTResultActivity.class);
        assertEquals("支付未完成，订单未支付", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        tap(result.findViewById(R.id.tv_back));
        // By the time the result screen is left, the callback has received false, the shown
        // message and the caller's order number.
        assertArrayEquals(new Object[]{false, "支付未完成，订单未支付", "MZ20261217001"}, got);

        // A second start still shows 500.00, since nothing was charged.
        YZTPayActivity again = payActivity(15.0);
        TextView balance = again.findViewById(R.id.tv_yu_e);
        waitFor(() -> "500.00元".equals(balance.getText().toString()));
    }

    /** 支付结果页因配置变化重建后，离开时结果仍交回调用方 */
    @Test
    public void recreatedPayResultStillReachesCaller() throws Exception {
        login(RICH_ID_NO);
        String[] got = new String[1];
        YZTPayActivity pay = payActivity(15.0, host -> YZTZhiFuActivity.start(host, RICH_ID_NO, "320100001", "32010000101",
                "MZ20261217002", 15.0, (state, msg, orderNo) -> got[0] = orderNo));
        TextView button = pay.findViewById(R.id.bt_zf);
        waitFor(() -> "立即支付".equals(button.getText().toString()));
        tap(button);
        digits(pay.findViewById(R.id.gv).getRootView(), "123456");
        waitFor(pay::isFinishing);
        // The callback still receives the order number after the result screen is rebuilt in night
        // mode.
        tap(nextRecreated(zhiFu, YZTResultActivity.class).findViewById(R.id.tv_back));
        assertEquals("MZ20261217002", got[0]);
    }

    /** 余额不足：显示差额、按钮改为立即充值，支付宝未支付；密码错：支付结果页显示失败 */
    @Test
    public void shortBalanceOrWrongPasswordDoesNotPay() throws Exception {
        login(RICH_ID_NO);
        YZTPayActivity pay = payActivity(600.0);
        TextView button = pay.findViewById(R.id.bt_zf);
        // 600 exceeds the 500.00 balance, so the button offers top-up instead of payment.
        waitFor(() -> "立即充值".equals(button.getText().toString()));
        double balance = Double.parseDouble(((TextView) pay.findViewById(R.id.tv_yu_e)).getText().toString().replace("元", ""));
        String more = ((TextView) pay.findViewById(R.id.tv_more)).getText().toString();
        // The shortfall equals amount minus balance, 600 - 500 = 100, compared within 0.001
        // because both sides come from double parsing.
        assertEquals(600 - balance, Double.parseDouble(more.replace("元", "")), 0.001);
        tap(button);
        // The top-up attempt ends with a failure toast, which arrives asynchronously.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        pay = payActivity(15.0);
        TextView payButton = pay.findViewById(R.id.bt_zf);
        waitFor(() -> "立即支付".equals(payButton.getText().toString()));
        tap(payButton);
        // 654321 is not the account's payment password 123456.
        digits(pay.findViewById(R.id.gv).getRootView(), "654321");
        waitFor(pay::isFinishing);
        YZTResultActivity result = next(zhiFu, YZTResultActivity.class);
        assertEquals("交易密码错误", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // The confirmation screen stays open after a wrong password.
        assertFalse(zhiFu.isFinishing());
    }

    /** 未开通一账通的用户转到一账通首页；金额为 0 不进入支付 */
    @Test
    public void notOpenedGoesHomeAndZeroIsRefused() throws Exception {
        login(ID_NO);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The shorter start form is used; the unopened user is sent to the home screen instead of
        // the confirmation screen.
        YZTZhiFuActivity.start(host, ID_NO, "GH20261217001", 15.0);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(YZTHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Started with only an order number, so no amount extra is present and the amount reads as
        // zero.
        YZTZhiFuActivity zero = start(YZTZhiFuActivity.class, new Intent().putExtra("orderNo", "GH20261217001"));
        tap(zero.findViewById(R.id.tv_zf));
        assertEquals("支付金额不能为0", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Set by payActivity; results are started from this confirmation screen, so tests read it
     * after paying.
     */
    private YZTZhiFuActivity zhiFu;

    /** 挂号记录等调用方启动一账通支付 */
    private YZTPayActivity payActivity(double money) throws Exception {
        // Pays the given amount for a fixed order as the account with a balance, without a result
        // callback.
        return payActivity(money, host -> YZTZhiFuActivity.start(host, RICH_ID_NO, "GH20261217001", money));
    }

    /** 调用方启动一账通支付，确认金额后进入支付页 */
    private YZTPayActivity payActivity(double money, Consumer<Activity> caller) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        caller.accept(host);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        zhiFu = next(host, YZTZhiFuActivity.class);
        // The amount is shown as ￥ followed by Java's default double text, so 15.0 gives ￥15.0.
        assertEquals("￥" + money, ((TextView) zhiFu.findViewById(R.id.tv_money)).getText().toString());
        tap(zhiFu.findViewById(R.id.tv_zf));
        return next(zhiFu, YZTPayActivity.class);
    }
}
