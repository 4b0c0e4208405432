/*
 * Shows a static result page titled "身份验证" from activity_smrz_result. Its tv_submit button only
 * finishes the activity, and no result is set.
 */
package com.prirator.mm.module.activity.smrz;

import android.os.Bundle;
import android.view.View;

import com.prirator.medical.R;
import com.cynerio.yzt.activity.YZTBaseActivity;

public class SmrzResultActivity extends YZTBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_smrz_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle("身份验证");

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
