package com.prirator.mm.module.activity.smrz;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M-22 实名认证：未认证时的各种方式（支付宝、医保卡/市民卡、工商银行卡、人脸），认证后显示认证信息
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {

    /** 应用取服务配置（BaseHttp 各接口的地址），再以手机号 + 密码登录 */
    private static MmApplication loggedIn(String phone) throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        boolean[] done = {false};
        HSPSServiceHttp hsps = new HSPSServiceHttp(null, new ImpHttpEvent(app), null, null, "");
        hsps.addObserver((o, arg) -> done[0] = true);
        hsps.initRequest();
        waitFor(() -> done[0]);
        final ImpHttpEvent http = new ImpHttpEvent(app);
        final ImpLoginEvent login = new ImpLoginEvent(app);
        final String pwd = DisgetstUtil.md5Just("123456");
        http.impDecodePosReq(new ReqParamHelper().userLoginByPlt(phone, pwd, "5543115", "", "01", ""), User.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg) {
                        login.doLoginSuccess(getOprTime(), http, (User) mEntity, pwd);
                    }

                    @Override
                    public void onFailure(HttpException mError, String msg) {
                    }
                });
        waitFor(login::isLogin);
        return app;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** 防连点：两次点击之间让时钟走过一秒 */
    private static void tap(Activity a, int id) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(a.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void icbcCardVerifiesRealName() throws Exception {
        loggedIn("13800000020");
        final RealNameAutActivity a = start(RealNameAutActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.cl_gsyh) != null);
        tap(a, R.id.cl_gsyh);
        Intent card = shadowOf(a).getNextStartedActivity();
        final YHCardAutActivity yh = start(YHCardAutActivity.class, card);
        assertEquals("郑十", ((TextView) yh.findViewById(R.id.tv_name)).getText().toString());
        tap(yh, R.id.tv_rz);
        assertEquals("请输入正确的工行卡号码", ShadowToast.getTextOfLatestToast());
        ((TextView) yh.findViewById(R.id.et_ybsm_id)).setText("6222020200112233445");
        tap(yh, R.id.tv_rz);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(yh.isFinishing());
        assertEquals(2, shadowOf(yh).getResultCode());

        // 结果码 2：认证页重新查询，显示认证信息与卡号
        shadowOf(a).receiveResult(card, 2, null);
        waitFor(() -> a.findViewById(R.id.et_ybsm_id) != null);
        assertEquals("6222020200112233445", ((TextView) a.findViewById(R.id.et_ybsm_id)).getText().toString());
    }
}
