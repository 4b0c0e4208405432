/*
 * Runs the app's two-step HTTP start-up from end to end. First, HSPSServiceHttp fetches the
 * settings that map each API method to a URL, and the result can be read back through ApiEntity.
 * Then a GetIconsListV2 request posts to the URL stored for that method. Both steps answer
 * asynchronously, so await polls a condition while draining the main looper. The icons request
 * depends on the settings fetch having finished first.
 */
package com.prirator.mm.http;

import com.alibaba.fastjson.JSONObject;
import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.entity.ApiEntity;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.newlib.http.CallBack;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetIconsListV2;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class HSPSServiceHttpTest {

    /** The settings fetch stores the method → URL map; a BaseHttp request then gets its reply from that URL. */
    @Test
    public void settingsFetchThenHomeIcons() throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        AppConfig.init(app);
        // The app talks to the server address from StandInServer.start() only after both library
        // configs have been initialised with it.
        StandInServer.pointAppAt(app, StandInServer.start());
        HSPSServiceHttp http = new HSPSServiceHttp(null, new ImpHttpEvent(app), null, null, "");
        boolean[] notified = {false};
        // The observer is the only sign that initRequest has finished. It flips the flag that
        // await polls.
        http.addObserver((o, arg) -> notified[0] = true);
        http.initRequest();
        await(() -> notified[0]);
        // A fresh ApiEntity's read() returns the stored map, and the getIconsListV2 entry must
        // begin with the same server address.
        assertTrue(((ApiEntity) new ApiEntity().read()).getCoreservice().get("getIconsListV2").startsWith(StandInServer.start()));

        JSONObject[] got = {null};
        new GetIconsListV2("1", null).post(new CallBack<JSONObject>() {
            @Override
            protected void onResponse(Response<JSONObject> res) {
                got[0] = res.getRspData();
            }
        });
        // The callback stores rspData, so a non-null value means the reply has been parsed.
        await(() -> got[0] != null);
        assertEquals("预约挂号", got[0].getJSONArray("list").getJSONObject(0).getString("title"));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of 10 ms, about five seconds. If the condition never holds, the
        // final assertion turns that into a test failure.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
