/*
 * Handles a tap on the hospital results' more entry by opening SearchHosActivity from the tapped
 * view's context with the fragment's keyword and gathered hospital results.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;

import com.prirator.mm.module.activity.SearchHosActivity;

/**
 * 医院结果"更多"
 */
class MoreHosClickListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    MoreHosClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchHosActivity.start(v.getContext(), fragment.keyword, fragment.hospitalResults);
    }
}
