/*
 * Opens DoctorSelectorActivity for a tapped doctor result. It passes the hospital code and name,
 * the department id and name, and the doctor's expert id.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.module.activity.DoctorSelectorActivity;

/**
 * 点击医生结果：打开该医生的排班
 */
class DocItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchResultFragment fragment;

    DocItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every item in this list must be a DocResult, or the cast fails.
        SearchResult.DocResult doc = (SearchResult.DocResult) parent.getItemAtPosition(position);
        DoctorSelectorActivity.start(fragment.getActivity(), doc.getHospitalCode(), doc.getHospitalName(),
                doc.getDepartmentId(), doc.getDepartmentName(), doc.getExpertId());
    }
}
