/*
 * Checks the H5 portal screen after the shared login helper runs. The page it loads must be the
 * server base address plus the logged-in resident's identity, name and phone. The test also checks
 * that the JavaScript bridge registered under the name android comes to report a location holding
 * a latitude.
 */
package com.prirator.jtys;

import android.content.Intent;
import android.webkit.WebView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.prirator.mm.MmApplication;

import standin.StandInServer;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class HomeWebActivityTest {

    /** The H5 portal opens on the server set in the settings, for the logged-in resident, and can read the location. */
    @Test
    public void portalOpensForTheResidentAndGetsTheLocation() throws Exception {
        loginTestAccount();
        HomeWebActivity home = start(HomeWebActivity.class, new Intent());
        WebView web = home.findViewById(R.id.webView);
        assertEquals(StandInServer.start() + "/njHomeResident/index.html?identityNumber=320102199001011232&signName=%E5%BC%A0%E4%B8%89"
                + "&phone=13800000001&plus=1", shadowOf(web).getLastLoadedUrl());
        HomeWebActivity.AndroidAndJSInterface js = (HomeWebActivity.AndroidAndJSInterface) shadowOf(web).getJavascriptInterface("android");
        // The location arrives asynchronously, so the test polls through waitFor, which idles the
        // main looper between checks, instead of asserting at once.
        waitFor(() -> js.getLocationInfo() != null && js.getLocationInfo().contains("latitude"));
    }
}
