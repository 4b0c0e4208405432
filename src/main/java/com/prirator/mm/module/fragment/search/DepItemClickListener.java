/*
 * Opens DoctorSelectorActivity for a tapped department result. It passes the hospital code and
 * name, the department id and name, and an empty expert id, where the doctor listener passes a
 * real one.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.module.activity.DoctorSelectorActivity;

/**
 * 点击科室结果：打开该科室的医生排班
 */
class DepItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchResultFragment fragment;

    DepItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every item in this list must be a HospitalResult, or the cast fails.
        SearchResult.HospitalResult dep = (SearchResult.HospitalResult) parent.getItemAtPosition(position);
        DoctorSelectorActivity.start(fragment.getActivity(), dep.getHospitalCode(), dep.getHospitalName(),
                dep.getDepartmentId(), dep.getDepartmentName(), "");
    }
}
