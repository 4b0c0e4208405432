/*
 * Back-button handler for ExpertAnswerActivity's title bar that finishes the activity it was built
 * with.
 */
package com.prirator.mm.module.activity;

import android.view.View;

/**
 * 专家主页标题栏的返回键：关闭专家主页
 */
class ExpertBackClickListener implements View.OnClickListener {

    private final ExpertAnswerActivity activity;

    ExpertBackClickListener(ExpertAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
