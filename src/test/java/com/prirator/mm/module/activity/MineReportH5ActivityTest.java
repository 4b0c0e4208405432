/*
 * Tests the report H5 screen. The first test registers a local broadcast receiver for the report
 * action and starts the screen. It then reads the screen's url field, checks that it points at the
 * server's reportHome page and that the page answers 200, and waits for a refresh broadcast. The
 * second test calls refresh from a separate thread, as the script bridge would, and checks the
 * two-step reload.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 报告查询 H5：页面地址带上用户的姓名和身份证号，指向服务器；标为已读后广播刷新角标
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MineReportH5ActivityTest extends S10Base {

    @Test
    public void loadsTheUsersReportPageAndMarksRead() throws Exception {
        screen("MineReportH5Activity");
        loggedIn();
        boolean[] refreshed = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a broadcast whose type extra is refresh sets the flag.
                refreshed[0] = "refresh".equals(intent.getStringExtra("type"));
            }
        }, new IntentFilter("report"));
        Activity h5 = start("MineReportH5Activity");
        // url is read by reflection rather than through a getter.
        String url = ReflectionHelpers.getField(h5, "url");
        assertTrue(url, url.startsWith(StandInServer.start() + "/apps/#/reportHome?param="));
        // Opening the URL checks that the server really serves the page the screen built.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        waitFor(() -> refreshed[0]);
    }

    /** The page's refresh comes on the script bridge's thread; the page is reloaded on the UI thread. */
    @Test
    public void thePagesRefreshReloadsOnTheUiThread() throws Exception {
        screen("MineReportH5Activity");
        loggedIn();
        Activity h5 = start("MineReportH5Activity");
        android.webkit.WebView web = h5.findViewById(R.id.webView);
        Thread bridge = new Thread(() -> ReflectionHelpers.callInstanceMethod(h5, "refresh"));
        bridge.start();
        // join makes sure refresh has returned before the asserts run.
        bridge.join();
        // Before the main looper runs, the last load is the reload script; the load of url is
        // still waiting in the main queue.
        assertEquals("javascript:window.location.reload( true )", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(ReflectionHelpers.getField(h5, "url"), org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
