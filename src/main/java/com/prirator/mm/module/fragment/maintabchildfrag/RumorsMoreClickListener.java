/*
 * Starts YaoYanListActivity with a plain intent, carrying no extras, built from the clicked view's
 * context.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Intent;
import android.view.View;

import com.prirator.mm.module.activity.YaoYanListActivity;

/**
 * 谣言“更多”：往期谣言列表
 */
class RumorsMoreClickListener implements View.OnClickListener {
    private final HomeFragment.RumorsSection section;

    RumorsMoreClickListener(HomeFragment.RumorsSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), YaoYanListActivity.class));
    }
}
