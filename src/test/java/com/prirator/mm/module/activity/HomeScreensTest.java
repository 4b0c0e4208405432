package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页一组：M-02 外链打开预约详情
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void linkFromOutsideOpensTheReservation() throws Exception {
        login(app());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jknj://reservation?hosCode=320100001&flow=R8001"));
        Activity loading = start(PKG + "LoadingActivity", link);
        Dialog agree = ShadowDialog.getLatestDialog();
        if (agree != null && agree.isShowing()) agree.findViewById(R.id.commit).performClick();
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(loading).peekNextStartedActivity() != null;
        });
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(PKG + "MainTabActivity", main.getComponent().getClassName());

        Activity tabs = start(PKG + "MainTabActivity", main);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PKG + "ReservationOrDiagnoseDetailNewActivity", detail.getComponent().getClassName());
        Activity shown = start(PKG + "ReservationOrDiagnoseDetailNewActivity", detail);
        TextView hos = shown.findViewById(R.id.reservation_detail_doc_hos);
        waitFor(() -> "南京市第一医院".equals(hos.getText().toString()));
        assertEquals("王建国", ((TextView) shown.findViewById(R.id.reservation_detail_doc_name)).getText().toString());
    }
}
