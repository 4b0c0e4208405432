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
@org.robolectric.annotation.Config(application = com.prirator.mm.MmApplication.class)
public abstract class NetHosTestBase {
    protected Application app;
    private static java.nio.channels.FileChannel broker;

    /**
     * Surefire runs test classes in JVMs side by side, each with its own stand-in server handing out the same profile
     * and registration flows, so their routing keys on the one RabbitMQ broker (video.<profileFlow>, chat.<registerFlow>)
     * are the same: these classes take a lock file and run one at a time.
     */
    @org.junit.BeforeClass
    public static void takeTheBroker() throws Exception {
        broker = java.nio.channels.FileChannel.open(java.nio.file.Paths.get("target", "nethos-broker.lock"),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE);
        broker.lock();
    }

    @org.junit.AfterClass
    public static void releaseTheBroker() throws Exception {
        broker.close();
    }

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        NetHosApplication.init(app);
    }

    protected void login(String isVerified) throws Exception {
        boolean[] done = new boolean[2];
        LoginHelper.getInstance().login("320102199001011232", "张三", "13812345678", "1", "1990-01-01", isVerified,
                success -> { done[0] = true; done[1] = success; });
        waitFor(() -> done[0]);
        assertTrue(done[1]);
    }

    /**
     * A registration with doctor 王医生, made on the server the way ReserveConfirmActivity makes it (today's morning part);
     * answers its registerFlow.
     */
    protected String register(String consultType) throws Exception {
        return register("D101", "DOC1", consultType);
    }

    protected String register(String depFlow, String docFlow, String consultType) throws Exception {
        String body = "{\"profileFlow\":\"" + com.health.internethospital.utils.SpUtil.get("user_flow", "")
                + "\",\"depFlow\":\"" + depFlow + "\",\"docFlow\":\"" + docFlow + "\",\"consultType\":\"" + consultType
                + "\",\"date\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())
                + " 08:00-12:00\",\"chiefComplaint\":\"头痛两天\"}";
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.start() + "/patApp/v1/register")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute();
        return new org.json.JSONObject(response.body().string()).getJSONObject("data").getString("registerFlow");
    }

    /** Taps row N of a list the way a finger does (the lists' item listeners are touch listeners). */
    protected static void tapRow(android.support.v7.widget.RecyclerView list, int position) throws Exception {
        tapView(list, rowView(list, position));
    }

    /** Row N of a list, scrolled to the top of a list laid out tall enough to hold it. */
    protected static android.view.View rowView(android.support.v7.widget.RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger tap on the centre of a view inside the given parent, sent to the parent. */
    protected static void tapView(android.view.ViewGroup parent, android.view.View child) {
        int[] p = new int[2];
        int[] c = new int[2];
        parent.getLocationOnScreen(p);
        child.getLocationOnScreen(c);
        float x = c[0] - p[0] + child.getWidth() / 2f;
        float y = c[1] - p[1] + child.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        down.setLocation(x, y);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    /** The activity the given one started last, built and shown. */
    protected static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog the activity shows (a DialogFragment), waiting for it. */
    protected static android.support.v4.app.DialogFragment dialog(android.support.v4.app.FragmentActivity activity) throws Exception {
        android.support.v4.app.DialogFragment[] found = new android.support.v4.app.DialogFragment[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof android.support.v4.app.DialogFragment && f.getView() != null) found[0] = (android.support.v4.app.DialogFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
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

    /** A picture file with these bytes, to upload. */
    protected static java.io.File picture(byte[] bytes) throws Exception {
        java.io.File picture = java.io.File.createTempFile("pic", ".jpg");
        java.nio.file.Files.write(picture.toPath(), bytes);
        return picture;
    }

    /** What the stand-in server answers at an address (a picture it names). */
    protected static byte[] fetch(String url) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertTrue(url + " " + response.code(), response.isSuccessful());
        return response.body().bytes();
    }
}
