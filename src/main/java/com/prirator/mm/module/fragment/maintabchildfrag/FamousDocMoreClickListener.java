/*
 * Sends the home_myzl_more analytics event, then starts FamousDocListActivity from the clicked
 * view's context with no extras.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Intent;
import android.view.View;

import com.prirator.mm.module.activity.FamousDocListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 名医“更多”：名医列表
 */
class FamousDocMoreClickListener implements View.OnClickListener {
    private final HomeFragment.FamousDocSection section;

    FamousDocMoreClickListener(HomeFragment.FamousDocSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "home_myzl_more");
        v.getContext().startActivity(new Intent(v.getContext(), FamousDocListActivity.class));
    }
}
