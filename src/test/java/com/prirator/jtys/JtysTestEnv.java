package com.prirator.jtys;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.entity.CommonUser;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.ScreenSteps;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test setup shared by the family-doctor tests: the stand-in server, the test account logged in, waiting. */
public final class JtysTestEnv {

    private JtysTestEnv() {
    }

    /** Points the app at the stand-in server and logs the test account in through the app's login request. */
    public static void loginTestAccount() throws Exception {
        Application app = ScreenSteps.loggedIn(ScreenSteps.ID_NO);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        CommonUser self = new CommonUser(new ImpLoginEvent(app).getCurrentUser());
        self.setSelected(true);
        self.insert();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.call()) return;
        }
        throw new AssertionError("timed out");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, started in turn. */
    public static Activity next(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        // permission requests (no component) are passed over
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                .asSubclass(Activity.class), started[0]).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static long lastTap;

    /** Taps a view; taps are spaced as a person's are, since the screens drop a second tap within a second. */
    public static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    public static void tap(View v) throws InterruptedException {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastTap = System.currentTimeMillis();
        // the app's clock (SystemClock) moves on too, for the screens' NoDoubleOnClickListener
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
