package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * M-42：个人档案：服务器上的档案填进各栏，选了身高体重重算体重指数
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyFileActivityTest extends S10Base {

    @Test
    public void showsMyArchive() throws Exception {
        screen("MyFileActivity");
        loggedIn();
        Activity file = start("MyFileActivity");
        ListView lv = file.findViewById(R.id.my_file_lv);
        waitFor(() -> rows(lv) > 0);
        // 身高选 170cm：体重指数按档案里的 68 公斤重算
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.my_file_item_content).performClick();
        ListView options = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        options.performItemClick(null, 20, 20);
        assertEquals("23.5", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.my_file_item_content)).getText().toString());
    }
}
