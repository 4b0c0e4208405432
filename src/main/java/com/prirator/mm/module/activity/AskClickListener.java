/*
 * Click handler that opens a new Qg12320Dialog over the given ExpertAnswerActivity on every click.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import com.prirator.mm.common.view.dialog.Qg12320Dialog;

/**
 * 全国 12320 的专家问答“微信向专家提问”：显示 12320 的微信二维码
 */
class AskClickListener implements View.OnClickListener {

    private final ExpertAnswerActivity activity;

    AskClickListener(ExpertAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Qg12320Dialog(activity).show();
    }
}
