/*
 * Builds the share-page URL for an expert answer from its id, status and title, then passes the
 * URL through AppConfig.url.
 */
package com.prirator.mm.api;

import android.net.Uri;

import com.cynerio.newlib.config.AppConfig;

/**
 * 专家问答分享页地址
 */
public class ExpertAnswerUrl {
    private String answerId;
    private String status;
    private String title;

    public ExpertAnswerUrl(String answerId, String status, String title) {
        this.answerId = answerId;
        this.status = status;
        this.title = title;
    }

    /**
     * Only the title is URI-encoded; answerId and status are inserted as they are.
     */
    public String toUrl() {
        return AppConfig.url("http://mhos.example/app/expert_answer?answerId=" + answerId
                + "&status=" + status + "&title=" + Uri.encode(title));
    }
}
