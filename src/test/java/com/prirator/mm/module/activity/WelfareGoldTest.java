/*
 * A single ordered Robolectric test walks the welfare gold screens for the S10Base logged-in user.
 * Task states come from the server. The health-archive task opens a reading page with a countdown,
 * and once the countdown ends the same task offers receiving. Receiving goes through
 * WelfareGoldReceiveActivity, whose bank entry opens PostWebViewActivity with a POST body. A call
 * through that web view's JavaScript interface then ends the payment page. Each screen's state
 * depends on the step before it, so the order matters.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.module.activity.welfaregold.WelfareGoldActivity;
import com.prirator.mm.module.activity.welfaregold.WelfareGoldReceiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 福利金：任务状态来自服务器；浏览健康档案 30 秒后可领取，领取时选银行，银行页以 POST 打开
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class WelfareGoldTest extends S10Base {

    @Test
    public void readHealthArchiveThenReceiveThroughTheBankPage() throws Exception {
        loggedIn();
        Activity gold = ScreenSteps.start(WelfareGoldActivity.class.getName(), new Intent());
        TextView jkda = gold.findViewById(R.id.tv_jkda);
        // The archive task starts as to-do, while the other task already shows as received and is
        // disabled.
        waitFor(() -> "去完成".equals(jkda.getText().toString()));
        assertEquals(View.VISIBLE, gold.findViewById(R.id.ll_jkda).getVisibility());
        TextView received = gold.findViewById(R.id.tv_smzc);
        assertEquals("已领取", received.getText().toString());
        assertFalse(received.isEnabled());
        ScreenSteps.tap(gold, R.id.tv_customer_service);
        // The customer service button starts an activity whose data is a tel: URI.
        assertEquals("tel:025-55550100", shadowOf(gold).getNextStartedActivity().getData().toString());

        ScreenSteps.tap(gold, R.id.tv_jkda);
        // next returns the activity launched by the previous tap.
        Activity archive = next(gold);
        String url = archive.getIntent().getStringExtra("HTML_URL");
        // The archive URL must carry the logged-in user's ID number and name as query parameters.
        assertTrue(url, url.contains("/healthFileApp/index?idnum=" + user.getIdNo() + "&name=" + user.getName()));
        TextView countDown = archive.findViewById(R.id.tv_count_down);
        waitFor(() -> countDown.getText().toString().startsWith("浏览"));
        // Moving the clock 31 seconds passes the 30-second reading time, so the countdown ends.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("浏览完成", countDown.getText().toString());
        // Reopening with the same intent checks that the read is remembered: the countdown view
        // turns invisible instead of counting again.
        TextView readAgain = ScreenSteps.start(NewsDetailActivity.class.getName(), archive.getIntent()).findViewById(R.id.tv_count_down);
        waitFor(() -> readAgain.getVisibility() == View.INVISIBLE); // 已读过：不再倒计时

        Activity again = ScreenSteps.start(WelfareGoldActivity.class.getName(), new Intent());
        TextView receive = again.findViewById(R.id.tv_jkda);
        // A new gold screen reloads the task state, which now offers receiving.
        waitFor(() -> "去领取".equals(receive.getText().toString()));
        ScreenSteps.tap(again, R.id.tv_jkda);
        Activity banks = next(again);
        assertEquals(WelfareGoldReceiveActivity.class, banks.getClass());
        // type is a string extra; reading it as an int would not find it.
        assertEquals("3", banks.getIntent().getStringExtra("type"));
        TextView boc = banks.findViewById(R.id.tv_zgyh);
        waitFor(() -> "去完成".equals(boc.getText().toString()));
        ScreenSteps.tap(banks, R.id.tv_zgyh);
        // The bank page starts later; peek waits without removing the intent that the next line
        // reads.
        waitFor(() -> shadowOf(banks).peekNextStartedActivity() != null);
        Intent post = shadowOf(banks).getNextStartedActivity();
        assertEquals(PostWebViewActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getStringExtra("HTML_URL").endsWith("/PGWPortal/B2CMobileRecvOrder.do"));
        // The order note must appear URL-encoded in UTF-8, between & separators, inside the POST
        // body.
        assertTrue(post.getStringExtra("post"), post.getStringExtra("post").contains("&orderNote=" + java.net.URLEncoder.encode("福利金", "UTF-8") + "&"));
        // The payment page is started from the captured intent. The object registered as the
        // "android" JavaScript interface is cast to PostWebViewActivity, so calling
        // orderPaySuccess on it acts as the page reporting payment.
        Activity bank = ScreenSteps.start(PostWebViewActivity.class.getName(), post);
        ((PostWebViewActivity) shadowOf((android.webkit.WebView) bank.findViewById(R.id.wvHtml)).getJavascriptInterface("android"))
                .orderPaySuccess();
        ShadowLooper.idleMainLooper();
        // A successful payment finishes the payment page.
        assertTrue(bank.isFinishing());
    }
}
