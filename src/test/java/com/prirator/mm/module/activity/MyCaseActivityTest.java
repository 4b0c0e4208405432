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
 * M-41：我的病历列表（服务器数据）→ 新建病历页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyCaseActivityTest extends S10Base {

    @Test
    public void listsMyCasesAndOpensANewOne() throws Exception {
        screen("MyCaseActivity");
        loggedIn();
        Activity cases = start("MyCaseActivity");
        ListView lv = cases.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 1);
        cases.findViewById(R.id.title_descp_btn).performClick();
        Activity info = next(cases);
        assertEquals("病历", ((TextView) info.findViewById(R.id.tv_title_name)).getText().toString());
    }
}
