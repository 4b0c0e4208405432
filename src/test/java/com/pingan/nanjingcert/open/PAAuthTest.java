/*
 * Tests the PAAuth singleton. init authenticates an app id with the local server, and phoneAuth or
 * padAuth start face comparison and report a JsonObject with code and msg to a callback that
 * appends to results. Setup resets the static UserPlatformConstants.verifySuccess flag, which a
 * successful init sets and which decides whether the auth calls proceed. onDestroy runs after each
 * test because the instance outlives the test. Activities the SDK starts are built by hand from
 * their intents, and settle idles the main looper between network replies.
 */
package com.pingan.nanjingcert.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.garneren.business.face.R;
import com.garneren.business.face.platform.activity.CertifyFailPhoneActivity;
import com.garneren.business.face.platform.activity.FaceComparePhoneActivity;
import com.garneren.lib.userbase.UserPlatformConstants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PAAuthTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<JsonObject> results = new ArrayList<>();

    @Before
    public void pointAtStandIn() throws Exception {
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        // The flag is static and outlives a test, so it has to start false in each one.
        UserPlatformConstants.verifySuccess = false;
    }

    @After
    public void destroy() {
        PAAuth.getInstance().onDestroy();
    }

    /** Runs the main looper while the SDK's requests (on OkHttp/HttpURLConnection threads) answer. */
    private static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void initAuthenticatesTheSdkThenFaceAuthEndsOnTheLicenceRefusal() throws Exception {
        PAAuth.getInstance().init(app, "nj12320");
        // Polls up to 100 rounds of about 50 ms for init to set the flag.
        for (int i = 0; i < 100 && !UserPlatformConstants.verifySuccess; i++) settle(1);
        assertTrue(UserPlatformConstants.verifySuccess);
        assertEquals("1.0.0", PAAuth.getInstance().getSdkVersion());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records the intent for the face screen on host; the test builds that activity
        // itself below.
        PAAuth.getInstance().phoneAuth(host, "张三", "320102198005060011", results::add);
        Intent face = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceComparePhoneActivity.class.getName(), face.getComponent().getClassName());

        // Building the compare screen leads to a licence refusal with -1000, which the fail screen
        // polled for below displays.
        FaceComparePhoneActivity compare = Robolectric.buildActivity(FaceComparePhoneActivity.class, face).setup().get();
        Intent failScreen = null;
        for (int i = 0; i < 100 && failScreen == null; i++) {
            settle(1);
            failScreen = shadowOf(compare).getNextStartedActivity();
        }
        assertEquals(CertifyFailPhoneActivity.class.getName(), failScreen.getComponent().getClassName());
        // The failure already sits in results before the fail screen has been created.
        assertEquals(RespCode.FAIL.getCode(), results.get(0).get("code").getAsInt());
        assertEquals("认证失败", results.get(0).get("msg").getAsString());

        Activity fail = Robolectric.buildActivity(CertifyFailPhoneActivity.class, failScreen).setup().get();
        assertEquals("人脸识别未授权(-1000)", ((TextView) fail.findViewById(R.id.user_activity_certifyFail_tvErrorMsg)).getText().toString());
        // Retry only has to finish the fail screen.
        fail.findViewById(R.id.user_activity_certifyFail_tvRetry).performClick();
        assertTrue(fail.isFinishing());
    }

    @Test
    public void unknownAppStaysUnauthenticatedAndFaceAuthFailsAtOnce() throws Exception {
        // An app id the server rejects leaves the flag false, even after 20 settle rounds.
        PAAuth.getInstance().init(app, "no-such-app");
        settle(20);
        assertFalse(UserPlatformConstants.verifySuccess);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PAAuth.getInstance().padAuth(host, "张三", "320102198005060011", results::add);
        // Without authentication, padAuth starts no activity and reports the failure
        // synchronously.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(RespCode.FAIL.getCode(), results.get(0).get("code").getAsInt());
        assertEquals("鉴权失败", results.get(0).get("msg").getAsString());
    }

    @Test
    public void leavingTheFaceScreenReportsCancel() throws Exception {
        // Sets the static fields directly instead of running init.
        UserPlatformConstants.verifySuccess = true;
        UserPlatformConstants.appId = "nj12320";
        UserPlatformConstants.token = "token-from-sdkAuth";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PAAuth.getInstance().phoneAuth(host, "张三", "320102198005060011", results::add);
        FaceComparePhoneActivity compare = Robolectric.buildActivity(FaceComparePhoneActivity.class,
                shadowOf(host).getNextStartedActivity()).create().get();
        compare.findViewById(R.id.face_compare_btnCancel).performClick();
        settle(20);
        assertEquals(1, results.size());
        assertEquals(RespCode.CANCEL.getCode(), results.get(0).get("code").getAsInt());
        // Cancelling must report exactly once and open no fail screen.
        assertNull(shadowOf(compare).getNextStartedActivity());
    }
}
