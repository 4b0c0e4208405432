package com.cynerio.yzt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cynerio.yzt.activity.YztSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通余额管理：Y-03 支付宝充值（替身支付宝从不支付成功），Y-04 转出到银行卡
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTYuEScreensTest {

    /** Y-03：余额管理→充值→支付宝未支付，充值结果页显示失败与支付宝的状态码 */
    @Test
    public void topUpEndsNotPaid() throws Exception {
        openAccount(login(ID_NO), "123456");
        YZTYuEManagerActivity yuE = start(YZTYuEManagerActivity.class, new Intent());
        TextView money = yuE.findViewById(R.id.tv_money);
        waitFor(() -> "0.00元".equals(money.getText().toString()));
        tap(yuE.findViewById(R.id.tv_cz));
        YZTChongZhiActivity cz = next(yuE, YZTChongZhiActivity.class);
        assertEquals("0.0元", ((TextView) cz.findViewById(R.id.tv_money)).getText().toString());

        tap(cz.findViewById(R.id.tv_money100));
        tap(cz.findViewById(R.id.tv_zf));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        cz.findViewById(R.id.rb_zfb).performClick();
        tap(cz.findViewById(R.id.tv_zf));
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_hint_ok).performClick();
        waitFor(() -> shadowOf(cz).peekNextStartedActivity() != null);
        YZTResultActivity result = next(cz, YZTResultActivity.class);
        assertEquals("充值失败：6001", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        // 离开结果页回到余额管理并刷新
        result.onBackPressed();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(YZTYuEManagerActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(back.hasExtra(YZTBaseActivity.FORM));
    }
}
