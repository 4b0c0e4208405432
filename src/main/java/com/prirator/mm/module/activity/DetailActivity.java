/*
 * Shows a hospital introduction screen. The title is the HOSPITAL_NAME extra or a default, and the
 * back arrow closes the screen. The body is a HosDetailFragment placed in detail_fragment.
 * initEvent looks up a location event object and keeps it in a public field.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.eventdispatch.i.ILocationEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.HosDetailFragment;

/**
 * 详情页：detail_type 为 BY_HOS 时显示医院简介（HosDetailFragment，读取 HOSPITAL_CODE）
 */
public class DetailActivity extends BasicActivity {
    public ILocationEvent mLocationEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLocationEvent = (ILocationEvent) getEventByInterfaceClass(ILocationEvent.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        String hosName = getIntent().getStringExtra("HOSPITAL_NAME");
        tv_title_name.setText(hosName == null ? "医院简介" : hosName);
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_fragment, HosDetailFragment.newInstance(this))
                .commitAllowingStateLoss();
    }

    /**
     * Only forwards to the base implementation.
     */
    @Override
    public void startLocFunc(ILocationEvent mLocEvent, int waitMills) {
        super.startLocFunc(mLocEvent, waitMills);
    }
}
