/*
 * Static rules screen: it sets the layout and a fixed title, and the back arrow closes it.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

/**
 * 积分规则
 */
public class JiFenRuleActivity extends BasicActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jifen_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitle();
        tv_title_name.setText("积分规则");
        img_title_back.setOnClickListener(v -> finish());
    }
}
