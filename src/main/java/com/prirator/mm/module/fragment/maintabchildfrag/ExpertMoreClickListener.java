/*
 * Starts ZhuanJiaWDActivity with a plain intent, carrying no extras, built from the clicked view's
 * context.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Intent;
import android.view.View;

import com.prirator.mm.module.activity.ZhuanJiaWDActivity;

/**
 * 专家问答“更多”：专家问答列表
 */
class ExpertMoreClickListener implements View.OnClickListener {
    private final HomeFragment.ExpertSection section;

    ExpertMoreClickListener(HomeFragment.ExpertSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), ZhuanJiaWDActivity.class));
    }
}
