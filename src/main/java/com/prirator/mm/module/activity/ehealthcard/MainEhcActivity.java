/*
 * Shows the electronic health card home screen with a title bar and three clickable entries.
 * MainEhcActivity_ViewBinding forwards their clicks to onViewClicked, where the add entry opens
 * ApplyEhcActivity and the info entry opens EhcInfoMangerActivity.
 */
package com.prirator.mm.module.activity.ehealthcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

/**
 * @file: MainEhcActivity.java<br/>
 * @description: 电子健康卡<br/>
 */
public class MainEhcActivity extends BasicActivity {

    /**
     * Assigned by MainEhcActivity_ViewBinding during ButterKnife.bind, and nulled again when that
     * binding is unbound.
     */
    TextView tvAdd;
    LinearLayout llQrCode;
    LinearLayout llInfoManger;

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
        return R.layout.activity_main_ehc;
    }

    /**
     * Routes by view id and starts the target activity on top of this one. finish is not called,
     * so pressing back returns to this screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, ApplyEhcActivity.class));
                break;
            case R.id.ll_qr_code:
                break;
            case R.id.ll_info_manger:
                startActivity(new Intent(this, EhcInfoMangerActivity.class));
                break;
        }
    }
}
