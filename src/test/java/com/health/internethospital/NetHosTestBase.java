package com.health.internethospital;

import android.app.Application;

import com.cynerio.newlib.config.AppConfig;
import com.health.internethospital.api.LoginHelper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** Points the app at the stand-in server, as the start does, and signs in to the internet hospital. */
public abstract class NetHosTestBase {
    protected Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        NetHosApplication.init(app);
        // Robolectric's Toast.makeText can't take the null text ToastUtils.init passes: give it the toast it keeps
        java.lang.reflect.Field toast = com.health.internethospital.utils.ToastUtils.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        if (toast.get(null) == null) toast.set(null, new android.widget.Toast(app));
        java.lang.reflect.Field context = com.health.internethospital.utils.ToastUtils.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    protected void login(String isVerified) throws Exception {
        boolean[] done = new boolean[2];
        LoginHelper.getInstance().login("320102199001011234", "张三", "13812345678", "1", "1990-01-01", isVerified,
                success -> { done[0] = true; done[1] = success; });
        waitFor(() -> done[0]);
        assertTrue(done[1]);
    }

    /** A registration with doctor 王医生, made on the server the way ReserveConfirmActivity makes it; answers its registerFlow. */
    protected String register(String consultType) throws Exception {
        String body = "{\"profileFlow\":\"" + com.health.internethospital.utils.SpUtil.get("user_flow", "")
                + "\",\"hosFlow\":\"H001\",\"depFlow\":\"D101\",\"docFlow\":\"DOC1\",\"consultType\":\"" + consultType
                + "\",\"chiefComplaint\":\"头痛两天\"}";
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.start() + "/patApp/v1/register")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute();
        return new org.json.JSONObject(response.body().string()).getJSONObject("data").getString("registerFlow");
    }

    /** Runs the main looper until the condition holds (the requests run on background threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.call());
    }
}
