/*
 * Drives the hospitalization web screen under Robolectric with a logged-in user. The first test
 * opens it for a hospital code and checks the page URL. It then calls payReq the way the page
 * would, and polls until the WebView's last load becomes a javascript:payCallBack call that
 * carries a receipt number and the request's zyFlow. The second test checks that a request without
 * businessType, or an empty one, leaves the page URL unchanged. The third starts the activity with
 * no extras and expects the not-yet-open toast.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 住院预交金 / 每日清单：医院的住院 H5 页，页面经 jsInterface.payReq 发起预交金支付（支付宝替身答“未支付”），结果回给页面
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalizationScreensTest extends S10Base {

    @Test
    public void depositTopUpEndsOnNotPaidAndIsHandedBackToThePage() throws Exception {
        loggedIn();
        Intent intent = new Intent(app, MineHospitalizationActivity.class)
                .putExtra("HOSPITAL_CODE", "320100001").putExtra("HOSPITAL_NAME", "南京市第一医院");
        MineHospitalizationActivity a = Robolectric.buildActivity(MineHospitalizationActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.hospitalization_web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The HOSPITAL_CODE extra becomes the hos query parameter, so 320100001 gives a URL ending
        // in /app/zy?hos=320100001.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/zy?hos=320100001"));

        // 页面上输入金额后点缴费：H5 调用 jsInterface.payReq
        a.payReq("{\"businessType\":\"Hospitalization_Charge\",\"zyFlow\":\"ZY1001\"}");
        // The payment result arrives asynchronously, so this loop advances the main looper in 200
        // ms steps for at most 300 rounds. It stops as soon as the WebView loads a javascript:
        // URL, which is how the result is handed to the page.
        for (int i = 0; i < 300 && !shadowOf(web).getLastLoadedUrl().startsWith("javascript:"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:payCallBack('{\"rcptStreamNo\":\""));
        // The zyFlow sent in the request, ZY1001 here, must come back inside the callback JSON.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"zyFlow\":\"ZY1001\""));
    }

    @Test
    public void aPayRequestWithoutABusinessTypeStartsNoPayment() throws Exception {
        loggedIn();
        Intent intent = new Intent(app, MineHospitalizationActivity.class).putExtra("HOSPITAL_CODE", "320100001");
        MineHospitalizationActivity a = Robolectric.buildActivity(MineHospitalizationActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.hospitalization_web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

        a.payReq("{\"zyFlow\":\"ZY1001\"}"); // 页面漏传 businessType
        // The empty string is the second input that must not start anything.
        a.payReq("");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Had either call started a payment, the last loaded URL would be a javascript: callback
        // rather than the original page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/zy?hos=320100001"));
    }

    @Test
    public void withoutAHospitalThePageIsNotOpen() throws Exception {
        ScreenSteps.app();
        // No HOSPITAL_CODE extra is given, so the screen is expected to show its toast instead of
        // loading a page.
        Robolectric.buildActivity(MineHospitalizationActivity.class).setup();
        waitFor(() -> "暂未开放此功能".equals(ShadowToast.getTextOfLatestToast()));
    }
}
