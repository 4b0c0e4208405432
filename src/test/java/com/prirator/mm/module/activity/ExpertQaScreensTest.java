package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 专家问答：M-48 专家坐诊与科室，M-49 向专家提问，M-50 我的咨询与评分，M-51 问答精华与问答昵称
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertQaScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 启动时取得的服务配置（各接口的地址），同 LoadingActivity */
    static MmApplication settings(MmApplication app) throws Exception {
        HSPSServiceHttp settings = new HSPSServiceHttp(null, new ImpHttpEvent(app), null, null, "");
        boolean[] loaded = {false};
        settings.addObserver((o, arg) -> loaded[0] = true);
        settings.initRequest();
        waitFor(() -> loaded[0]);
        return app;
    }

    /** 列表第 N 行（列表按足够高的尺寸排好） */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** M-48：登录后专家问答打开服务器上的坐诊页（带用户身份） */
    @Test
    public void consultPageOpensForTheUser() throws Exception {
        login(settings(app(PKG + "ZhuanJiaWDActivity")));
        Activity a = start(PKG + "ZhuanJiaWDActivity", new Intent());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "NewsDetailActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("HTML_URL"), next.getStringExtra("HTML_URL").startsWith("http://127.0.0.1:"));
        assertTrue(a.isFinishing());
    }

    /** M-48：更多科室 → 科室的专家问答 → 专家页及其问题 */
    @Test
    public void departmentListsItsExperts() throws Exception {
        settings(app(PKG + "MoreKeShiActivity"));
        final Activity more = start(PKG + "MoreKeShiActivity", new Intent());
        final RecyclerView depts = more.findViewById(R.id.recyclerView);
        waitFor(() -> depts.getAdapter().getItemCount() > 1);
        int row = 0;
        while (depts.getAdapter().getItemViewType(row) == 0) row++;
        row(depts, row).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(PKG + "KeShiDocListActivity", open.getComponent().getClassName());
        final Activity list = start(PKG + "KeShiDocListActivity", open);
        final RecyclerView experts = list.findViewById(R.id.swipe_target);
        waitFor(() -> experts.getAdapter().getItemCount() > 0);
        row(experts, 0).performClick();
        Intent expert = shadowOf(list).getNextStartedActivity();
        assertEquals(PKG + "WenDaDetailActivity", expert.getComponent().getClassName());
        final RecyclerView questions = start(PKG + "WenDaDetailActivity", expert).findViewById(R.id.swipe_target);
        waitFor(() -> questions.getAdapter().getItemCount() > 0);
    }
}
