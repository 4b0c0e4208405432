package com.prirator.mm.module.activity.ca;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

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

    /** M-69：待签名列表来自服务器，点一条进入签名确认 */
    @Test
    public void unsignedDocumentOpensSignConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.start());
        HSPSServiceHttp settings = new HSPSServiceHttp(null, new ImpHttpEvent((MmApplication) app), null, null, "");
        boolean[] loaded = {false};
        settings.addObserver((o, arg) -> loaded[0] = true);
        settings.initRequest();
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        User user = new User();
        user.setIdNo("320102199001011232");
        new ImpLoginEvent((MmApplication) app).login(user);
        CaSignListActivity list = Robolectric.buildActivity(CaSignListActivity.class,
                new Intent().putExtra(CaSignListActivity.IMAGE_PATH, "img-1")).setup().get();
        ListView lv = list.findViewById(R.id.listView);
        for (int i = 0; i < 200 && lv.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, lv.getAdapter().getCount());
        TextView title = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_title1);
        assertTrue(title.getText().toString().contains("医嘱签名"));

        lv.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CASignYzActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PDF0001", open.getStringExtra(CASignYzActivity.ARG_PARAM));
        assertEquals("img-1", open.getStringExtra(CASignYzActivity.ARG_PARAM3));
    }
}
