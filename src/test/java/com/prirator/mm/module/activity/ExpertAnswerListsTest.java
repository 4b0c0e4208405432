/*
 * Drives the older expert Q&A screens under Robolectric by launching each activity from its class
 * name, waiting for its list to fill, clicking a row and checking the Intent that the activity
 * starts next. That Intent is then launched as the next screen. The static helpers share the work:
 * rows and row read a ListView through its adapter, today builds an entry whose hours cover the
 * whole current day, and filter walks the department picker and hands its result back. Screens are
 * chained only through Intents taken with getNextStartedActivity, so each step runs in the order
 * start, act, capture, start the next.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Qg12320Dialog;
import com.prirator.mm.entity.ExpertAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版专家问答：列表 → 专家主页（专家回复/提问两个标签）→ 一条问答；往期问答按科室筛选（无调用者，直接启动）
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertAnswerListsTest {
    /**
     * Prefix joined to simple class names, so activities can be started and compared by their
     * fully qualified names.
     */
    private static final String PKG = "com.prirator.mm.module.activity.";


    /**
     * Counts data rows only, because the adapter's count includes footer views: 3 adapter items
     * with one footer give 2. It returns -1 while no adapter is set, so a wait for 0 rows cannot
     * pass before the list has been filled at all.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** 列表第 N 行的医生区域 */
    private static View row(ListView list, int position) {
        // Builds a fresh row through the adapter instead of looking for an attached child, so no
        // layout pass is needed; the click then goes to the relativeLayout view inside that row.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.relativeLayout);
    }

    /** 今日 00:00–23:59 坐诊的一期 */
    private static ExpertAnswer.Body today(String answerId, String source) {
        ExpertAnswer.Body body = new ExpertAnswer.Body();
        body.setAnswerId(answerId);
        body.setSource(source);
        // Status "1", an interview time of now and hours of 00:00-23:59 together keep the session
        // current whatever the clock reads when the test runs.
        body.setStatus("1");
        body.setInterviewTime(Calendar.getInstance().getTimeInMillis());
        body.setInterviewHour("00:00-23:59");
        return body;
    }

    private static Activity expertPage(ExpertAnswer.Body body) throws Exception {
        // The entry is passed under the Body class name as key, the same key that
        // historyIsFilteredByDepartment reads back from the Intent started by the history list.
        return start(PKG + "ExpertAnswerActivity", new Intent().putExtra(ExpertAnswer.Body.class.getName(), body));
    }

    /** 专家问答列表 → 专家主页：专家回复与提问两个标签的计数与列表 → 一条问答的详情 */
    @Test
    public void listOpensTheExpertPageAndAnAnswer() throws Exception {
        login(settings(app(PKG + "ExpertAnswerListActivity", PKG + "ExpertAnswerActivity")));
        Activity list = start(PKG + "ExpertAnswerListActivity", new Intent());
        final ListView answers = list.findViewById(R.id.listView);
        // Exactly two rows must load before row 0 is clicked; clicking row 0 starts the expert
        // page.
        waitFor(() -> rows(answers) == 2);
        row(answers, 0).performClick();
        // The captured Intent is launched as a real activity so its extras reach the expert page.
        final Activity page = start(PKG + "ExpertAnswerActivity", shadowOf(list).getNextStartedActivity());
        final RadioGroup tabs = page.findViewById(R.id.tab_group);
        final ListView replies = page.findViewById(R.id.listView);
        waitFor(() -> rows(replies) > 0);
        // The first tab's label embeds the number of rows actually shown, so the label and the
        // list are checked against each other.
        assertEquals("专家回复(" + rows(replies) + ")", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The detail Intent must target ZiXunInfoActivity and carry the id A3.
        replies.performItemClick(replies.getAdapter().getView(0, null, replies), 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PKG + "ZiXunInfoActivity", detail.getComponent().getClassName());
        assertEquals("A3", detail.getStringExtra("id"));

        tabs.check(tabs.getChildAt(1).getId());
        // The list is looked up again after the tab switch instead of reusing replies, and it must
        // end with more rows than the replies list had; the second tab's label must then carry
        // that count.
        waitFor(() -> rows((ListView) page.findViewById(R.id.listView)) > rows(replies));
        assertEquals("提问(" + rows((ListView) page.findViewById(R.id.listView)) + ")", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    /** 往期回顾 → 往期问答（已结束的专家）→ 筛选科室 → 打开该期专家主页 */
    @Test
    public void historyIsFilteredByDepartment() throws Exception {
        // No login call precedes this flow, unlike the first test.
        settings(app(PKG + "ExpertAnswerListActivity", PKG + "ExpertAnswerHisActivity"));
        Activity list = start(PKG + "ExpertAnswerListActivity", new Intent());
        tap(list, R.id.reg_title_right_tx);
        Activity his = start(PKG + "ExpertAnswerHisActivity", shadowOf(list).getNextStartedActivity());
        final ListView answers = his.findViewById(R.id.listView);
        // One row before filtering, and again one row after picking department position 2; that
        // row must show 儿科 and open entry T2.
        waitFor(() -> rows(answers) == 1);
        filter(his, 2);
        waitFor(() -> rows(answers) == 1);
        assertEquals("儿科", ((TextView) answers.getAdapter().getView(0, null, answers).findViewById(R.id.answer_doc_department_tv)).getText().toString());
        row(answers, 0).performClick();
        Intent page = shadowOf(his).getNextStartedActivity();
        assertEquals("T2", ((ExpertAnswer.Body) page.getSerializableExtra(ExpertAnswer.Body.class.getName())).getAnswerId());
    }

    /** 筛选页选第 N 个科室，结果交回往期问答 */
    private static void filter(Activity his, int dept) throws Exception {
        // The same title button, now on the history screen, starts the department picker; its
        // Intent is kept so the result can be matched to the request.
        tap(his, R.id.reg_title_right_tx);
        Intent pick = shadowOf(his).getNextStartedActivity();
        Activity screen = start(PKG + "ExpertAnswerScreenActivity", pick);
        final ListView depts = screen.findViewById(R.id.listView);
        // The picker must list four departments; dept is a position among them and is passed with
        // a null view.
        waitFor(() -> rows(depts) == 4);
        depts.performItemClick(null, dept, 0);
        // Robolectric does not pass results between activities on its own, so the picker's result
        // code and Intent are fed to the history screen by hand.
        shadowOf(his).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** 筛出的科室没有往期问答时显示“没有找到”；不足一页时上拉提示没有更多 */
    @Test
    public void emptyFilterAndLastPage() throws Exception {
        settings(app(PKG + "ExpertAnswerHisActivity"));
        Activity his = start(PKG + "ExpertAnswerHisActivity", new Intent());
        final ListView answers = his.findViewById(R.id.listView);
        waitFor(() -> rows(answers) == 1);
        ((ExpertAnswerHisActivity) his).onFooterLoad(null);
        // onFooterLoad is called directly with a null argument; the first page held only one row,
        // so asking for more yields the no-more toast.
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        filter(his, 0);
        waitFor(() -> rows(answers) == 0);
        // With zero data rows every adapter position is a footer, so the last position is the
        // footer that carries the no-data tip.
        View tip = answers.getAdapter().getView(answers.getAdapter().getCount() - 1, null, answers);
        assertEquals("抱歉，没有找到相关内容", ((TextView) tip.findViewById(R.id.no_data_error_tip_descp)).getText().toString());
    }

    /** 今日坐诊的专家：未登录点“向专家提问”先去登录，登录成功后打开提问页 */
    @Test
    public void askingNeedsLogin() throws Exception {
        settings(app(PKG + "ExpertAnswerActivity"));
        Activity page = expertPage(today("T1", "1"));
        final View ask = page.findViewById(R.id.tv_sure);
        // The tap waits until tv_sure is shown.
        waitFor(() -> ask.isShown());
        tap(page, R.id.tv_sure);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().startsWith(PKG + "Login"));
        // Delivering result code 999 from the login screen must make the page go on to
        // AddZiXunActivity.
        shadowOf(page).receiveResult(login, 999, new Intent());
        assertEquals(PKG + "AddZiXunActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** 提问按钮随专家而定：全国 12320 的专家显示微信二维码；已结束的专家不能提问 */
    @Test
    public void askButtonFollowsTheExpert() throws Exception {
        settings(app(PKG + "ExpertAnswerActivity"));
        // Source "12320" switches tv_sure to the label checked below, and its tap opens
        // Qg12320Dialog instead of starting an activity.
        Activity qg = expertPage(today("T1", "12320"));
        final TextView wechat = qg.findViewById(R.id.tv_sure);
        waitFor(() -> "微信向专家提问".equals(wechat.getText().toString()));
        tap(qg, R.id.tv_sure);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Qg12320Dialog);

        // This entry differs from the T1 entry of askingNeedsLogin only in its id, so the blank,
        // click-less tv_sure must follow from what is loaded for T2 and not from the hours.
        Activity ended = expertPage(today("T2", "1"));
        final TextView closed = ended.findViewById(R.id.tv_sure);
        waitFor(() -> closed.isShown());
        assertEquals("", closed.getText().toString());
        assertFalse(closed.hasOnClickListeners());
    }
}
