/*
 * Finds the tapped expert answer by the Integer position stored in the view's tag. It builds the
 * page address from the answer id, status and title, and opens it titled with that same title.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;

import com.prirator.mm.api.ExpertAnswerUrl;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.module.activity.NewsDetailActivity;

/**
 * 点击专家：打开该期专家问答页（位置在 item 的 tag 中）
 */
class ExpertItemClickListener implements View.OnClickListener {
    private final HomeFragment.ExpertSection.ExpertAdapter adapter;

    ExpertItemClickListener(HomeFragment.ExpertSection.ExpertAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer within the range of experts, or the cast or the lookup fails.
        ExpertAnswer.Body body = adapter.experts.get((Integer) v.getTag());
        String url = new ExpertAnswerUrl(body.getAnswerId(), body.getStatus(), body.getTitle()).toUrl();
        NewsDetailActivity.start(v.getContext(), body.getTitle(), url, true, false);
    }
}
