/*
 * Drives the app's broadcast receivers under Robolectric after the setup has saved an active user
 * and pointed the app at the server from StandInServer.start(). One test sends the logout
 * broadcast to a running main-tab screen and expects the active user to be cleared and the
 * phone-login screen to be started. The other marks Wi-Fi as connected, sends the connectivity
 * broadcast and polls the log for the sign-in result. Both depend on the user record stored before
 * each test.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会话失效广播回到登录页；网络切换后已登录用户向服务器签到
 */
@RunWith(RobolectricTestRunner.class)
public class NetConnBroadCastReceiverTest {

    private Application app;

    @Before
    public void loggedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fails early with a readable message if Robolectric did not build MmApplication from the
        // manifest.
        org.junit.Assert.assertTrue("the manifest names the app's Application class", app instanceof MmApplication);
        StandInServer.pointAppAt(app, StandInServer.start());
        User user = new User();
        user.setIdNo("320102199001011232");
        user.setName("张三");
        user.setSessionId("standin-session");
        // Being active is what makes findActiveUser return this user, and the logout test expects
        // that lookup to come back empty afterwards.
        user.setWhetherActive("1");
        UserinfoDao.insertOrUpdateUser(user);
    }

    @Test
    public void logoutBroadcastReturnsToLogin() throws Exception {
        // The main-tab screen is loaded by class name and must be running, so that it can receive
        // the broadcast and start the next screen.
        Activity tabs = Robolectric.buildActivity(Class.forName("com.prirator.mm.module.activity.MainTabActivity")
                .asSubclass(Activity.class)).setup().get();
        app.sendBroadcast(new Intent("action.app.logout"));
        // Robolectric queues broadcast delivery on the main looper, so the looper must be drained
        // before the effects are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(UserinfoDao.findActiveUser().isEmpty());
        assertEquals("com.prirator.mm.module.activity.LoginByPhoneActivity",
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkChangeSignsInAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Wi-Fi is set as connected and mobile as disconnected before the connectivity broadcast
        // goes out.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The sign-in reply comes back asynchronously. The loop drains the main looper and sleeps,
        // for up to 100 rounds of 50 ms (about five seconds), until the result has been logged.
        for (int i = 0; i < 100 && !signedIn(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(signedIn());
    }

    private static boolean signedIn() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("my")) {
            // Only a result of 1 counts. The trailing space keeps a longer code such as 10 from
            // matching.
            if (item.msg.startsWith("NetConnBroadCastReceiver_签到结果：1 ")) {
                return true;
            }
        }
        return false;
    }
}
