/*
 * Binds each Dep's department name into the department-select row layout, with no images or click
 * wiring set up in the adapter itself.
 */
package com.health.internethospital.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.Dep;

public class DepSelectAdapter extends BaseQuickAdapter<Dep, BaseViewHolder> {

    public DepSelectAdapter() {
        super(R.layout.view_item_dep_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dep item) {
        helper.setText(R.id.tv_dep_name, item.getDepName());
    }


}
