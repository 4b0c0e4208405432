/*
 * Shows the subsidy guide and rules page from its layout, sets its title on creation and finishes
 * on the back button.
 */
package com.prirator.mm.module.activity.welfaregold;

import android.os.Bundle;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class WelfareGoldRuleActivity extends BasicActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_gold_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewRightSingleBtn();
        tv_title_name.setText("活动攻略及规则");
        img_title_back.setOnClickListener(v -> finish());
    }
}
