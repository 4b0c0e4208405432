/*
 * Opens HosWebsiteActivity for a tapped hospital search result, putting its code and name in the
 * HOSPITAL_CODE and HOSPITAL_NAME extras, the same keys the home page listener uses.
 */
package com.prirator.mm.module.fragment.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.module.activity.HosWebsiteActivity;

/**
 * 点击医院结果：打开医院微网站
 */
class HosItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchResultFragment fragment;

    HosItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No type check is made here, unlike the home list, so every row in this list must be a
        // Hos.
        Hos hos = (Hos) parent.getItemAtPosition(position);
        Intent intent = new Intent(fragment.getActivity(), HosWebsiteActivity.class);
        intent.putExtra("HOSPITAL_CODE", hos.getHospitalCode());
        intent.putExtra("HOSPITAL_NAME", hos.getHospitalName());
        fragment.startActivity(intent);
    }
}
