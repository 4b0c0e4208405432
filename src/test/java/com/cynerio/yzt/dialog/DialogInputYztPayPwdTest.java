/*
 * Tests the pay-password dialog's digit pad and the gateway's check of that password. Each test
 * starts only after openAccount has posted ApplyTypeT0103 for ID_NO with pay password 123456 and
 * waited for its answer. The gateway test posts ApplyTypeB0101 transfers and returns the failure
 * message each one gets, and await pumps the main looper until a callback has stored its result.
 */
package com.cynerio.yzt.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.yzt.api.ApplyTypeB0101;
import com.cynerio.yzt.api.ApplyTypeT0103;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.module.activity.ScreenSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 一账通支付密码：六位数字由数字键盘输入，交给网关核对（转出 B0101）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class DialogInputYztPayPwdTest {

    private static final String ID_NO = "320102199001011232";

    @Before
    public void openAccount() throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        ScreenSteps.settings(app);
        User user = new User();
        user.setIdNo(ID_NO);
        user.setName("张三");
        user.setPhoneNumber("13800000001");
        Response[] opened = {null};
        new ApplyTypeT0103(user, "123456").post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response res) {
                opened[0] = res;
            }
        });
        await(() -> opened[0] != null);
    }

    /** 键盘只收六位，第六位输完即交出密码；删除退一位。 */
    @Test
    public void keypadGivesSixDigits() {
        String[] got = {null};
        DialogInputYztPayPwd dialog = new DialogInputYztPayPwd(Robolectric.setupActivity(android.app.Activity.class), "12.50");
        dialog.setOnTextChangedListener(password -> got[0] = password);
        dialog.show();
        assertEquals("¥12.50", ((TextView) dialog.findViewById(R.id.tv_transAmt)).getText().toString());
        // Tapping the first password box opens the digit pad as a separate dialog, which
        // ShadowDialog hands back as the latest one shown.
        dialog.findViewById(R.id.tv_pass1).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        type(pad, "12345");
        // After 12345, one delete leaves 1234, only four digits, so the listener has not fired and
        // got stays null.
        pad.findViewById(R.id.img_delete).performClick();
        assertNull(got[0]);
        // Typing 5 and 6 makes 123456; the sixth digit hands the whole password to the listener
        // and puts 6 in the last box.
        type(pad, "56");
        assertEquals("123456", got[0]);
        assertEquals("6", ((TextView) dialog.findViewById(R.id.tv_pass6)).getText().toString());
    }

    /** 网关核对支付密码：错了答“交易密码错误”，对了才到余额检查。 */
    @Test
    public void gatewayChecksPayPassword() throws Exception {
        assertEquals("交易密码错误", transferOut("654321"));
        // Only the password set in openAccount gets past the password check, so the gateway then
        // answers with its balance complaint instead.
        assertEquals("余额不足", transferOut("123456"));
    }

    private String transferOut(String pwd) throws Exception {
        String[] msg = {null};
        new ApplyTypeB0101(ID_NO, pwd, "10.00", "中国银行", "6222000011112222", "张三").post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response res) {
                msg[0] = "ok";
            }

            @Override
            protected void onFail(Response res) {
                // Runs before the message is stored; the toast assertion after await expects the
                // failure message to be the latest toast shown.
                super.onFail(res);
                msg[0] = res.getRspMsg();
            }
        });
        await(() -> msg[0] != null);
        assertEquals(msg[0], ShadowToast.getTextOfLatestToast());
        return msg[0];
    }

    private static void type(Dialog pad, String digits) {
        GridView gv = (GridView) pad.findViewById(R.id.gv);
        for (char c : digits.toCharArray()) {
            // Zero has its own key outside the grid, while digits 1 to 9 sit at grid positions 0
            // to 8, so '5' clicks position 4.
            if (c == '0') {
                pad.findViewById(R.id.tv_0).performClick();
            } else {
                int pos = c - '1';
                gv.performItemClick(gv.getAdapter().getView(pos, null, gv), pos, pos);
            }
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so callbacks
        // posted there can run.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
