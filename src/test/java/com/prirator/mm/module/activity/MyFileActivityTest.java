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
 * M-42：个人档案：服务器上的档案填进各栏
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
    }
}
