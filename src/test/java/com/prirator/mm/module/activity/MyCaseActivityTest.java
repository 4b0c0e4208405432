/*
 * Walks the medical record flow. The list shows one record, and the title button opens a new one.
 * Picking a visit from the diagnosis history fills the doctor field through the activity result.
 * Saving with a diagnosis and advice adds a second row. Reopening that row must show both with
 * non-zero widths, so they are laid out and not just set.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的病历列表（服务器数据）→ 新建病历页，关联已就诊的挂号 → 保存后列表里有它，诊断在诊断栏；再打开它，诊断、医嘱显示出来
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
        // 主诉（textView7，编辑时标题为病情主诉）旁的标签
        assertEquals("病情主诉", ((TextView) info.findViewById(R.id.textView6)).getText().toString());

        // 医院、科室、医生、时间取自一次已就诊的挂号（关联就诊记录）
        info.findViewById(R.id.textView1).performClick();
        // The pick screen is started for a result, so it is built from the captured intent, and
        // its result is fed back by hand with receiveResult.
        android.content.Intent pick = shadowOf(info).getNextStartedActivity();
        Activity visits = Robolectric.buildActivity(MyDiagnoseHistoryActivity.class, pick).setup().get();
        ListView lv3 = visits.findViewById(R.id.lv_my_diagnose_history);
        waitFor(() -> rows(lv3) == 1);
        // Offsetting by the header count selects the first visit row.
        lv3.performItemClick(null, lv3.getHeaderViewsCount(), 0);
        shadowOf(info).receiveResult(pick, shadowOf(visits).getResultCode(), shadowOf(visits).getResultIntent());
        // The doctor name comes from the picked visit.
        assertEquals("王建国", ((TextView) info.findViewById(R.id.textView4)).getText().toString());
        ((TextView) info.findViewById(R.id.textView9)).setText("急性胃炎");
        ((TextView) info.findViewById(R.id.textView11)).setText("清淡饮食");
        info.findViewById(R.id.reg_title_right_tx).performClick();
        // The editor finishes after the save.
        waitFor(info::isFinishing);
        Activity again = start("MyCaseActivity");
        ListView lv2 = again.findViewById(R.id.listView);
        waitFor(() -> rows(lv2) == 2);
        // getView builds the row at position headers + 1, the newly saved record, without waiting
        // for layout; its textView2 holds the diagnosis.
        android.view.View row = lv2.getAdapter().getView(lv2.getHeaderViewsCount() + 1, null, lv2);
        assertEquals("急性胃炎", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        // 再打开它：诊断、医嘱有宽度，显示出来
        lv2.performItemClick(null, lv2.getHeaderViewsCount() + 1, 0);
        Activity saved = next(again);
        TextView diagnosis = saved.findViewById(R.id.textView9);
        TextView advice = saved.findViewById(R.id.textView11);
        // Width is checked as well as text, because a view can hold text while laid out with zero
        // width.
        waitFor(() -> "清淡饮食".contentEquals(advice.getText()) && advice.getWidth() > 0);
        assertEquals("急性胃炎", diagnosis.getText().toString());
        assertTrue(diagnosis.getWidth() > 0);
    }
}
