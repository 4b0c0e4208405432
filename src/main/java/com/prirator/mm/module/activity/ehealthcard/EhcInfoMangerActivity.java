/*
 * Shows the electronic health card information screen. onCreate binds the views, sets the title
 * text and makes the back icon finish the activity, and getLayoutId supplies the layout resource.
 */
package com.prirator.mm.module.activity.ehealthcard;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

/**
 * @file: EhcInfoMangerActivity.java<br/>
 * @description: 电子健康卡信息管理<br/>
 */
public class EhcInfoMangerActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewRightSingleBtn();
        tv_title_name.setText("电子健康卡");
        img_title_back.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ehc_info_manger;
    }
}
