/*
 * Tests certificate application on CAuthActivity after the app's own initialization. Setup points
 * the app at the server and runs NjApplication.init. It also grants storage and camera
 * permissions, marks the active network as validated and logs in a user. The page is then set up
 * and its buttons clicked. sdk drives the main looper, lets the SDK's permission activity run
 * whenever it starts, and returns the first other activity started, which must be in the SDK's
 * view package.
 */
package com.prirator.mm.module.activity.ca;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.ixnetia.sts.view.StsPermissionActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.NjApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CAuthActivityTest {

    /** 同意用户协议后应用初始化手盾 SDK（服务器设置与密钥）；CA 认证页同意协议后申请证书，SDK 经替身服务器打开认证页 */
    @Test
    public void applyingForCertificateReachesTheSdkThroughTheAppsInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server address is set before init, so initialization fetches its settings from that
        // server.
        StandInServer.pointAppAt(app, StandInServer.start());
        NjApplication.getInstance().init();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Connectivity checks that read the active network's capabilities see a validated network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        User user = new User();
        user.setIdNo("320102199001011232");
        user.setName("张三");
        user.setPhoneNumber("13800000001");
        // The user is logged in directly through ImpLoginEvent, with an ID number, name and phone
        // set.
        new ImpLoginEvent((MmApplication) app).login(user);

        CAuthActivity auth = Robolectric.buildActivity(CAuthActivity.class).setup().get();
        // While the page loads, only the permission activity may start; any other activity would
        // come back instead of null.
        assertEquals(null, sdk(app, () -> auth.findViewById(R.id.tv_submit) != null));
        auth.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // Submitting before the agreement is checked shows a toast and starts nothing.
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);   // 防连点：每次点击间隔一秒以上
        // Checks the agreement box; the idle after it keeps the next click more than a second
        // later.
        auth.findViewById(R.id.tv_check).performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        auth.findViewById(R.id.tv_submit).performClick();
        Intent next = sdk(app, () -> false);
        // The intent string is the failure message; null means the SDK opened no page within the
        // loop's limit.
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().startsWith("com.ixnetia.sts.view."));
    }

    /** 运行主线程直到 done：SDK 的权限页照常打开（权限已授予，随即继续流程）；返回 SDK 打开的其他页面 */
    private static Intent sdk(Application app, Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of idling plus a 20 ms sleep, about 6 seconds. done is checked before
        // each round, so a condition that is already true returns null without idling.
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            // The permission activity is built and set up in place; with the permissions granted
            // it continues the flow, and the loop goes on.
            if (next != null && StsPermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildActivity(StsPermissionActivity.class, next).setup();
            } else if (next != null) {
                // Returns the first started intent that is not the permission activity.
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
