/*
 * Handles a tap on the department results' more entry by opening SearchDepartmentActivity with the
 * fragment's current keyword and the department results it has gathered so far.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;

import com.prirator.mm.module.activity.SearchDepartmentActivity;

/**
 * 科室结果"更多"
 */
class MoreDepClickListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    MoreDepClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchDepartmentActivity.start(v.getContext(), fragment.keyword, fragment.deptResults);
    }
}
