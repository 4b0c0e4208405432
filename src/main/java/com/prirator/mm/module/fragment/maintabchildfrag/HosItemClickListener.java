/*
 * Opens HosWebsiteActivity for a tapped recommended hospital, passing its code and name as the
 * HOSPITAL_CODE and HOSPITAL_NAME extras.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.module.activity.HosWebsiteActivity;

/**
 * 点击推荐医院：打开医院微网站（列表头和脚不是医院）
 */
class HosItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeFragment fragment;

    HosItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asking the parent for the item, instead of indexing a list, keeps header offsets
        // correct; rows that are not a Hos are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Hos) {
            Hos hos = (Hos) item;
            Intent intent = new Intent(fragment.getActivity(), HosWebsiteActivity.class);
            intent.putExtra("HOSPITAL_CODE", hos.getHospitalCode());
            intent.putExtra("HOSPITAL_NAME", hos.getHospitalName());
            fragment.startActivity(intent);
        }
    }
}
