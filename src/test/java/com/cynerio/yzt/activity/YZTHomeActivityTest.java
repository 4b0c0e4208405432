package com.cynerio.yzt.activity;

import android.support.v4.app.Fragment;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.yzt.fragment.YZTNotOpenFragment;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * Y-01/Y-02：一账通首页按服务器的开户状态显示未开通页（开户协议入口）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTHomeActivityTest {

    @Test
    public void homeShowsNotOpenedForNewUser() throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        boolean[] done = {false};
        HSPSServiceHttp http = new HSPSServiceHttp(null, new ImpHttpEvent(app), null, null, "");
        http.addObserver((o, arg) -> done[0] = true);
        http.initRequest();
        await(() -> done[0]);
        User[] got = {null};
        new ImpHttpEvent(app).impDecodePosReq(new ReqParamHelper().getLoginReqParam("13800000001", "e10adc3949ba59abbe56e057f20f883e",
                "5543115", "", "01", ""), User.class, new OnBaseResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent http, Object result, int bizCode, String msg) {
                got[0] = (User) result;
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String msg) {
            }
        });
        await(() -> got[0] != null);
        new ImpLoginEvent(app).login(got[0]);

        YZTHomeActivity home = Robolectric.buildActivity(YZTHomeActivity.class).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof YZTNotOpenFragment);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
