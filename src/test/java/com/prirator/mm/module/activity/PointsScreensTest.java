/*
 * Checks the points screens after login. JiFenActivity must show a balance of 10 and one detail
 * row from the server. Its title bar opens JiFenRuleActivity and its button opens
 * JiFenWebActivity. The web page's WebView must then load the points page for the logged-in user's
 * ID number.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirator.mm.module.activity.ScreenSteps.app;
import static com.prirator.mm.module.activity.ScreenSteps.login;
import static com.prirator.mm.module.activity.ScreenSteps.start;
import static com.prirator.mm.module.activity.ScreenSteps.tap;
import static com.prirator.mm.module.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 积分余额与明细来自服务器，积分规则与兑换商品各自打开 */
    @Test
    public void pointsShowBalanceDetailsRulesAndExchange() throws Exception {
        login(app(PKG + "JiFenActivity"));
        Activity points = start(PKG + "JiFenActivity", new Intent());
        final TextView balance = points.findViewById(R.id.jifen_tv);
        final ListView details = points.findViewById(R.id.listView);
        // Both conditions are waited on together, so the detail count below is only read once the
        // list has an adapter.
        waitFor(() -> "10".equals(balance.getText().toString()) && details.getAdapter() != null);
        assertEquals(1, details.getAdapter().getCount());
        TextView date = details.getAdapter().getView(0, null, details).findViewById(R.id.name_tv);
        assertEquals("2026-12-01", date.getText().toString());

        tap(points, R.id.reg_title_right_tx);
        assertEquals(PKG + "JiFenRuleActivity", shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        tap(points, R.id.button);
        Intent exchange = shadowOf(points).getNextStartedActivity();
        assertEquals(PKG + "JiFenWebActivity", exchange.getComponent().getClassName());
        // The intent the button started is used to build the web page, so its extras decide the
        // URL that is loaded.
        final Activity web = start(PKG + "JiFenWebActivity", exchange);
        // getLastLoadedUrl can be null before anything loads, and String.valueOf turns that into
        // text, so endsWith cannot throw while waiting.
        waitFor(() -> String.valueOf(shadowOf(((JiFenWebActivity) web).webView).getLastLoadedUrl())
                .endsWith("/app/points?idNo=320102199001011232"));
    }
}
