/*
 * Tests the famous-doctor article column under Robolectric through the S10Base helpers. One flow
 * reads an article, likes it, unlikes it in a reopened copy, opens the doctor profile, shares and
 * books. Another sends a guest to phone login, and a third checks that an article keeps its title
 * across recreation. later advances the main looper past a one-second gap between clicks, so a
 * click that closely follows another is not dropped.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 名医专栏：文章列表 → 文章（点赞、医生简介、分享）→ 预约该医生
 */
@RunWith(RobolectricTestRunner.class)
public class FamousDocScreensTest extends S10Base {

    @Test
    public void readPraiseShareAndBookTheDoctor() throws Exception {
        loggedIn();
        Activity list = start("FamousDocListActivity");
        // upDateBase runs on an HSPSServiceHttp built from the list activity, and the wait below
        // also requires findAllHos to be non-empty, so the hospital table is filled before the
        // article is opened.
        new HSPSServiceHttp(list, new ImpHttpEvent(app), null, null, "").upDateBase();
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 2 && !HospitalsInfoDao.findAllHos("").isEmpty());
        lv.performItemClick(null, 0, 0);
        Activity doc = next(list);
        TextView count = doc.findViewById(R.id.praise__count_tv);
        // The praise count starts at 12, and the first like raises it to 13.
        waitFor(() -> "12人觉得有帮助".equals(count.getText().toString()));

        doc.findViewById(R.id.praise_iv).performClick();
        waitFor(() -> "13人觉得有帮助".equals(count.getText().toString()));
        // 再次打开文章：服务器记得已点赞，再点一次取消
        lv.performItemClick(null, 0, 0);
        Activity again = next(list);
        TextView count2 = again.findViewById(R.id.praise__count_tv);
        waitFor(() -> "13人觉得有帮助".equals(count2.getText().toString()));
        assertEquals("0", again.findViewById(R.id.praise_iv).getTag());
        // The second click, on the reopened article, takes the count from 13 back to 12.
        again.findViewById(R.id.praise_iv).performClick();
        waitFor(() -> "12人觉得有帮助".equals(count2.getText().toString()));
        // The next clicks land on the first article right after clicks on the second, so the clock
        // is moved past the one-second gap first.
        later();
        doc.findViewById(R.id.doc_info_rl).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("王建国", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        info.findViewById(R.id.tv_cancel).performClick();
        later();
        doc.findViewById(R.id.share_wx).performClick();
        waitFor(() -> "分享取消了".equals(ShadowToast.getTextOfLatestToast()));

        later();
        doc.findViewById(R.id.reservation_btn_tv).performClick();
        // 有排班的名医：直接弹出该医生的排班
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DocScheduleDialog);
    }

    @Test
    public void articleAsksAGuestToLogInFirst() throws Exception {
        ScreenSteps.app();
        Activity list = start("FamousDocListActivity");
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 2);
        // Row 1 is clicked with id 1; a guest is sent to LoginByPhoneActivity instead of the
        // article.
        lv.performItemClick(null, 1, 1);
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** 打开的文章随配置变化（字体、深色模式）重建：仍显示同一篇 */
    @Test
    public void articleSurvivesRecreation() throws Exception {
        loggedIn();
        Activity list = start("FamousDocListActivity");
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 2);
        lv.performItemClick(null, 0, 0);
        // The article is built through an ActivityController rather than the start helper so that
        // recreate can be called on it; get() returns the new instance after recreation.
        ActivityController<FamousDocActivity> doc = Robolectric.buildActivity(FamousDocActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        String title = ((TextView) doc.get().findViewById(R.id.title_tv)).getText().toString();
        doc.recreate();
        assertEquals(title, ((TextView) doc.get().findViewById(R.id.title_tv)).getText().toString());
    }

    /** 防连点：下一次点击在一秒之后 */
    private static void later() {
        // Idles the main looper for 1100 ms, 100 ms beyond the one-second window, so delayed tasks
        // queued in that time also run.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }
}
