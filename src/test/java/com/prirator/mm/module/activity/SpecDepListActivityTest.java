package com.prirator.mm.module.activity;

import android.widget.ListView;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.prirator.mm.common.view.dialog.SpecDepListDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * M-34：最强科室列表来自产品参数，点专科弹出各医院的该专科。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class SpecDepListActivityTest {

    @Test
    public void specialtiesOpenTheirHospitals() throws Exception {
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

        SpecDepListActivity page = Robolectric.buildActivity(SpecDepListActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_spec_dep);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpecDepListDialog);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
