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
 * M-41：我的病历列表（服务器数据）→ 新建病历页 → 保存后列表里有它，诊断在诊断栏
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

        int[] ids = {R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView9, R.id.textView11};
        String[] texts = {"南京市第一医院", "内科", "王建国", "2026-12-01", "急性胃炎", "清淡饮食"};
        for (int i = 0; i < ids.length; i++) ((TextView) info.findViewById(ids[i])).setText(texts[i]);
        info.findViewById(R.id.reg_title_right_tx).performClick();
        waitFor(info::isFinishing);
        Activity again = start("MyCaseActivity");
        ListView lv2 = again.findViewById(R.id.listView);
        waitFor(() -> rows(lv2) == 2);
        android.view.View row = lv2.getAdapter().getView(lv2.getHeaderViewsCount() + 1, null, lv2);
        assertEquals("急性胃炎", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
    }
}
