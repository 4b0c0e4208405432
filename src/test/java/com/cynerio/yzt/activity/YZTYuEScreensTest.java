/*
 * Robolectric tests of the balance screen. The first opens an account with zero balance, walks the
 * top-up form through its payment-method and amount checks, and ends on a failure result because
 * payment never completes; leaving then returns to the balance screen without the source extra.
 * The second uses the account already holding 500.00, walks the transfer-out form through each
 * missing-input toast, picks a bank, confirms, enters the payment password, and checks the result
 * text and that the balance drops by the amount.
 */
package com.cynerio.yzt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cynerio.yzt.activity.YztSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通余额管理：支付宝充值（替身支付宝从不支付成功），转出到银行卡
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTYuEScreensTest {

    /** 余额管理→充值→支付宝未支付，充值结果页显示失败与支付宝的状态码 */
    @Test
    public void topUpEndsNotPaid() throws Exception {
        openAccount(login(ID_NO), "123456");
        YZTYuEManagerActivity yuE = start(YZTYuEManagerActivity.class, new Intent());
        TextView money = yuE.findViewById(R.id.tv_money);
        // The balance is loaded from the server and shown with two decimals, so the text is
        // polled.
        waitFor(() -> "0.00元".equals(money.getText().toString()));
        tap(yuE.findViewById(R.id.tv_cz));
        YZTChongZhiActivity cz = next(yuE, YZTChongZhiActivity.class);
        // The top-up screen shows the same zero balance with one decimal.
        assertEquals("0.0元", ((TextView) cz.findViewById(R.id.tv_money)).getText().toString());

        tap(cz.findViewById(R.id.tv_zf));
        // With no payment method picked, the pay button only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        cz.findViewById(R.id.rb_zfb).performClick();
        // 金额最多两位小数：多一位的输入不收
        TextView amount = cz.findViewById(R.id.et_money);
        // A third decimal is not taken, so the field reads as empty and pay asks for an amount.
        amount.setText("12.345");
        tap(cz.findViewById(R.id.tv_zf));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        tap(cz.findViewById(R.id.tv_money100));
        assertEquals("100", amount.getText().toString());
        tap(cz.findViewById(R.id.tv_zf));
        // Pay first shows a hint dialog; the payment starts only after its OK button.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_hint_ok).performClick();
        waitFor(() -> shadowOf(cz).peekNextStartedActivity() != null);
        YZTResultActivity result = next(cz, YZTResultActivity.class);
        // The failure text ends with the status code the payment step returned.
        assertEquals("充值失败：6001", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        // 离开结果页回到余额管理；未支付，不带来源标记（余额不刷新）
        result.onBackPressed();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(YZTYuEManagerActivity.class.getName(), back.getComponent().getClassName());
        // Without the FORM extra the balance screen is not told to reload, matching the unpaid
        // outcome.
        assertFalse(back.hasExtra(YZTBaseActivity.FORM));
    }

    /** 余额管理→转出：逐项检查输入，选银行、确认、输支付密码，转出后结果页与余额 */
    @Test
    public void transferOutToBankCard() throws Exception {
        login(RICH_ID_NO);
        // The controller is kept so the return intent can later be delivered to this same
        // instance.
        ActivityController<YZTYuEManagerActivity> yuECtl = Robolectric.buildActivity(YZTYuEManagerActivity.class).setup();
        YZTYuEManagerActivity yuE = yuECtl.get();
        TextView money = yuE.findViewById(R.id.tv_money);
        waitFor(() -> "500.00元".equals(money.getText().toString()));
        tap(yuE.findViewById(R.id.tv_tz));
        YZTTzActivity tz = next(yuE, YZTTzActivity.class);
        assertEquals("王五", ((TextView) tz.findViewById(R.id.tv_name)).getText().toString());

        tap(tz.findViewById(R.id.tv_tz));
        assertEquals("请输入收款账号", ShadowToast.getTextOfLatestToast());
        ((TextView) tz.findViewById(R.id.tv_bank_id)).setText("6222000011112222");
        tap(tz.findViewById(R.id.tv_tz));
        assertEquals("请选择收款银行", ShadowToast.getTextOfLatestToast());
        // The bank list loads asynchronously, so opening the picker and clicking the textView3
        // entry is retried until the chosen bank name shows.
        waitFor(() -> {
            tap(tz.findViewById(R.id.tv_selected_bank));
            Dialog banks = ShadowDialog.getLatestDialog();
            banks.findViewById(R.id.textView3).performClick();
            return "中国工商银行".equals(((TextView) tz.findViewById(R.id.tv_selected_bank)).getText().toString());
        });
        tap(tz.findViewById(R.id.tv_tz));
        // Checks run in order: account number, bank, then amount, each stopping at its own toast.
        assertEquals("请输入退值金额", ShadowToast.getTextOfLatestToast());
        ((TextView) tz.findViewById(R.id.et_money)).setText("0");
        tap(tz.findViewById(R.id.tv_tz));
        // Zero is refused as not greater than zero.
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());

        ((TextView) tz.findViewById(R.id.et_money)).setText("120.5");
        tap(tz.findViewById(R.id.tv_tz));
        // The first dialog is a confirmation; the password dialog opens after its OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_ok).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        // The password dialog shows the amount with two decimals, 120.5 becoming ¥120.50.
        assertEquals("¥120.50", ((TextView) pwd.findViewById(R.id.tv_transAmt)).getText().toString());
        keypad(pwd.findViewById(R.id.tv_pass1), "123456");
        waitFor(() -> shadowOf(tz).peekNextStartedActivity() != null);
        YZTTzResultActivity result = next(tz, YZTTzResultActivity.class);
        // The text names the chosen bank and the last four digits of the account number entered,
        // 2222.
        assertEquals("王五，您的退值申请已提交，将转入中国工商银行尾号2222的银行卡",
                ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("¥ 120.50", ((TextView) result.findViewById(R.id.tv_monkey)).getText().toString());

        // 离开结果页回到余额管理，余额按转出刷新
        tap(result.findViewById(R.id.tv_back));
        // Delivers the result screen's intent to the kept balance screen, which reloads and shows
        // 500.00 minus 120.50, that is 379.50.
        yuECtl.newIntent(shadowOf(result).getNextStartedActivity());
        waitFor(() -> "379.50元".equals(money.getText().toString()));
    }
}
