/*
 * Handles a tap on the doctor results' more entry by opening SearchDocActivity from the tapped
 * view's context with the fragment's keyword and gathered doctor results.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;

import com.prirator.mm.module.activity.SearchDocActivity;

/**
 * 医生结果"更多"
 */
class MoreDocClickListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    MoreDocClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchDocActivity.start(v.getContext(), fragment.keyword, fragment.docResults);
    }
}
