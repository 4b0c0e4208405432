/*
 * Tests the licence start-up of LicenseAuthenticator.initialize and AuthInitializer.init against a
 * licence URL on the local server. One InitListener appends either the auth info or the failure
 * code to results, and awaitResult idles the main looper until something arrives. The cases cover
 * a refusal by the server, licences written into the LICENSE preferences by hand, and a null
 * library path. Each case checks the reported code and, where relevant, that nothing was cached.
 */
package com.pingan.ai.auth.license.core;

import android.app.Application;

import com.pingan.ai.auth.init.AuthInitializer;
import com.pingan.ai.auth.manager.PaLicenseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LicenseAuthenticatorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();
    /**
     * Shared by all calls in a test; results is cleared between calls, so index 0 always holds the
     * latest outcome.
     */
    private final PaLicenseManager.InitListener listener = new PaLicenseManager.InitListener() {
        @Override
        public void onInitSuccess(String authInfo) {
            results.add(authInfo);
        }

        @Override
        public void onInitFailed(int code) {
            results.add(code);
        }
    };
    private String licenceUrl;

    @Before
    public void startStandIn() throws Exception {
        licenceUrl = StandInServer.start() + "/face/auth/v4/license";
    }

    /**
     * Up to 100 rounds of 50 ms, about five seconds. It returns quietly on timeout, so a timeout
     * only shows when results.get(0) finds the list empty.
     */
    private void awaitResult() throws Exception {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void licenceServerRefusesAndNothingIsCached() throws Exception {
        // A path in the app's files directory; nothing in these tests writes a file there.
        String so = app.getFilesDir() + "/libface_detect.so";
        new LicenseAuthenticator().initialize(app, licenceUrl, "nj12320", "app-key", "log-1", so, listener);
        awaitResult();
        assertEquals(-1003, results.get(0));
        // After the refusal, the LICENSE preferences must hold no v2 value for this app id.
        assertEquals("", app.getSharedPreferences("LICENSE", 0).getString("v2_alive_nj12320", ""));

        results.clear();
        new AuthInitializer().init(app, licenceUrl, "nj12320", "token", "ANSHTJC2000460", so, listener);
        awaitResult();
        assertEquals(-1000, results.get(0));
        assertEquals("", app.getSharedPreferences("LICENSE", 0).getString("v4_alive_nj12320", ""));
    }

    @Test
    public void aLicencePutInTheCacheByHandDoesNotUnlock() throws Exception {
        String so = app.getFilesDir() + "/libface_detect.so";
        // A hand-written v2 entry with a distant expiry, placed before initialize runs.
        app.getSharedPreferences("LICENSE", 0).edit().putString("v2_alive_nj12320", "k|s|i|1|2099-01-01  00:00:00|p").commit();
        new LicenseAuthenticator().initialize(app, licenceUrl, "nj12320", "app-key", "log-1", so, listener);
        // There is no awaitResult here, so the rejection must already be in results when
        // initialize returns.
        assertEquals(-1012, results.get(0));

        results.clear();
        // For v4 both the stored value and its accompanying number are written by hand.
        app.getSharedPreferences("LICENSE", 0).edit().putString("v4_alive_nj12320", "forged").putInt("v4_alive_nano_nj12320", 500).commit();
        new AuthInitializer().init(app, licenceUrl, "nj12320", "token", "ANSHTJC2000460", so, listener);
        assertEquals(-1012, results.get(0));
    }

    @Test
    public void withoutTheNativeLibraryTheLicenceIsNotLookedUp() {
        // A null library path must fail with -1016 synchronously, since results is read straight
        // away.
        new LicenseAuthenticator().initialize(app, licenceUrl, "nj12320", "app-key", "log-1", null, listener);
        assertEquals(-1016, results.get(0));
    }
}
