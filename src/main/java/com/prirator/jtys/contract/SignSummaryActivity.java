/*
 * Shows an intro screen for signing. It sets the title and closes on the back arrow. Its button
 * opens CommunityListActivity and finishes this screen.
 */
package com.prirator.jtys.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirator.jtys.activity.qianyue.CommunityListActivity;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class SignSummaryActivity extends BasicActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_sign_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewTitle();
        tv_title_name.setText("签约介绍");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish after startActivity takes the intro off the back stack, so
                // leaving the community list does not come back here.
                startActivity(new Intent(v.getContext(), CommunityListActivity.class));
                finish();
            }
        });
    }
}
