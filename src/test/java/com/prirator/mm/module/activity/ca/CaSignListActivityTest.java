/*
 * A single test walks document signing. It loads the app's service settings from the server and
 * logs in a user. CaSignListActivity then shows that user's unsigned documents, and tapping one
 * opens CASignYzActivity with the document id and image path. The two requests the confirm screen
 * sends, CaHash and then CaSign, are sent directly, with the pdf id from the first passed to the
 * second. A new list must then be empty with its error view shown. The polling loops idle the main
 * looper with short sleeps so callbacks from background requests reach the main thread.
 */
package com.prirator.mm.module.activity.ca;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.cynerio.newlib.http.CallBack;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.ca.jtys.CaHash;
import com.prirator.mm.api.ca.jtys.CaSign;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.ScreenSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaSignListActivityTest {

    /** 待签名列表来自服务器（本人的未签文件），点一条进入签名确认；签名后离开列表 */
    @Test
    public void unsignedDocumentOpensSignConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.start());
        // Built only to call initRequest, with null for the other collaborators; its observer
        // notification marks the settings as loaded.
        HSPSServiceHttp settings = new HSPSServiceHttp(null, new ImpHttpEvent((MmApplication) app), null, null, "");
        boolean[] loaded = {false};
        settings.addObserver((o, arg) -> loaded[0] = true);
        settings.initRequest();
        // Polls up to 200 times 20 ms apart, about 4 seconds, and the test continues even if
        // loading never reports.
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        User user = new User();
        user.setIdNo("320102199001011232");
        new ImpLoginEvent((MmApplication) app).login(user);
        // Only the ID number is set on the user. IMAGE_PATH is passed on to the confirm intent,
        // where it is checked as ARG_PARAM3.
        CaSignListActivity list = Robolectric.buildActivity(CaSignListActivity.class,
                new Intent().putExtra(CaSignListActivity.IMAGE_PATH, "img-1")).setup().get();
        ListView lv = list.findViewById(R.id.listView);
        // Waits for the list to fill; the count is then asserted exactly, so a timeout fails
        // there.
        for (int i = 0; i < 200 && lv.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, lv.getAdapter().getCount());
        // getView with a null convert view builds row 0 so its title can be read.
        TextView title = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_title1);
        assertTrue(title.getText().toString().contains("医嘱签名"));

        lv.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CASignYzActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PDF0001", open.getStringExtra(CASignYzActivity.ARG_PARAM));
        assertEquals("img-1", open.getStringExtra(CASignYzActivity.ARG_PARAM3));

        // 签名确认在 SDK 签好后发的两个请求：取摘要、提交签名；签过的文件不再待签
        String[] pdfId = {null};
        // The hash response supplies the pdf id that the sign request must carry.
        new CaHash("PDF0001", "img-1").post(new CallBack<CaHash.Rsp>() {
            @Override
            protected void onResponse(Response<CaHash.Rsp> response) {
                pdfId[0] = response.getRspData().getPdfId();
            }
        });
        ScreenSteps.waitFor(() -> pdfId[0] != null);
        boolean[] signed = {false};
        // CaSign takes the pdf id, certificate and signature strings, and the document id; any
        // response counts as signed.
        new CaSign(pdfId[0], "cert", "sign", "PDF0001").post(new CallBack<Object>() {
            @Override
            protected void onResponse(Response<Object> response) {
                signed[0] = true;
            }
        });
        ScreenSteps.waitFor(() -> signed[0]);
        // A new list is started without the image extra; once the document is signed none is left,
        // so the error view shows and the adapter is empty.
        CaSignListActivity again = Robolectric.buildActivity(CaSignListActivity.class).setup().get();
        ScreenSteps.waitFor(() -> again.findViewById(R.id.tv_error).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
