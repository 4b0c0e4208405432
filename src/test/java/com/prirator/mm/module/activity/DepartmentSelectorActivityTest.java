package com.prirator.mm.module.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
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
 * M-25 第二步：医院的科室来自服务器，点科室进医生/排班页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class DepartmentSelectorActivityTest {

    @Test
    public void departmentLeadsToDoctors() throws Exception {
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

        Intent intent = new Intent(app, DepartmentSelectorActivity.class).putExtra("HOSPITAL_CODE", "320100001").putExtra("HOSPITAL_NAME", "南京市第一医院");
        DepartmentSelectorActivity page = Robolectric.buildActivity(DepartmentSelectorActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv);
        await(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("DoctorSelectorActivity"));
        assertTrue("32010000101".equals(next.getStringExtra("DEPARTMENT_ID")));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
