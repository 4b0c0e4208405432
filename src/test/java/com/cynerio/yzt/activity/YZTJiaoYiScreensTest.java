/*
 * Robolectric test of the transaction history screen. It waits for two records to load, checks
 * that a top-up row opens nothing while a registration row opens a detail screen whose hospital
 * field fills in asynchronously, then switches the type filter and expects one record. Rows come
 * from row(), which has the adapter create and bind a holder, so clicks run the row's own listener
 * without depending on layout.
 */
package com.cynerio.yzt.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cynerio.yzt.activity.YztSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一账通交易记录：列表、按类型筛选、挂号交易的详情（日期筛选见 DialogSelectDateTest）
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YZTJiaoYiScreensTest {

    @Test
    public void historyListsFiltersAndOpensDetail() throws Exception {
        login(ID_NO);
        YZTJiaoYiHisActivity his = start(YZTJiaoYiHisActivity.class, new Intent());
        RecyclerView rv = his.findViewById(R.id.rv);
        // The list fills from a server reply, so the count of two is polled for.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("交易记录(全部)", ((TextView) his.findViewById(R.id.tv_date)).getText().toString());
        // 充值（“+”类）不打开详情
        row(rv, 1).performClick();
        assertNull(shadowOf(his).getNextStartedActivity());
        View guaHao = row(rv, 0);
        assertEquals("-￥15.00", ((TextView) guaHao.findViewById(R.id.tv_money)).getText().toString());
        guaHao.performClick();
        YZTJiaoYiDetailActivity detail = next(his, YZTJiaoYiDetailActivity.class);
        assertEquals("交易类型：预约挂号", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        TextView hos = detail.findViewById(R.id.tv_hos);
        // The type line is filled at once, but the hospital line arrives later, so only it is
        // polled.
        waitFor(() -> "医院：南京市第一医院".equals(hos.getText().toString()));
        assertEquals("医生：王建国", ((TextView) detail.findViewById(R.id.tv_doc)).getText().toString());

        // 按类型筛选：充值记录
        ((RadioButton) his.findViewById(R.id.rb_cz)).setChecked(true);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("充值记录(全部)", ((TextView) his.findViewById(R.id.tv_date)).getText().toString());
    }

    /** 列表第 pos 行，经适配器建行并绑定 */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        // The holder is new and never attached to rv, so each call yields a separate view; clicks
        // still run whatever listener the adapter attached while creating or binding it.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(pos));
        adapter.onBindViewHolder(holder, pos);
        return holder.itemView;
    }
}
