/*
 * Share button handler for two screens. Each constructor sets exactly one of the two fields, and
 * onClick tests youzan first. A YouzanActivity therefore loads its share config, while an
 * ExpertAnswerActivity shares the URL of its Q&A page.
 */
package com.prirator.mm.module.activity;

import android.text.TextUtils;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.api.ExpertAnswerUrl;
import com.prirator.mm.common.util.ShareUtil;

/**
 * 标题栏的分享：专家主页分享该期专家问答的页面；有赞商城先取分享配置，再分享当前页面
 */
class ShareClickListener implements View.OnClickListener {

    private ExpertAnswerActivity activity;
    private YouzanActivity youzan;

    ShareClickListener(ExpertAnswerActivity activity) {
        this.activity = activity;
    }

    ShareClickListener(YouzanActivity youzan) {
        this.youzan = youzan;
    }

    @Override
    public void onClick(View v) {
        if (youzan != null) {
            youzan.loadJsonConfig();
            return;
        }
        String title = activity.body.getTitle();
        // An empty or null title falls back to a fixed label, which serves as both the share title
        // and the share text.
        if (TextUtils.isEmpty(title)) {
            title = "专家问答";
        }
        String url = new ExpertAnswerUrl(activity.body.getAnswerId(), activity.body.getStatus(), activity.body.getTitle()).toUrl();
        ShareUtil.share(v.getContext(), url, R.drawable.logo_share, title, title);
    }
}
