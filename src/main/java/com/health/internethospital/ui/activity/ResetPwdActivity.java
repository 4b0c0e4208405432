/*
 * Password reset screen that binds the ID card, phone and verification-code inputs, sets the title
 * and routes three click targets through onClick; only the back area closes the screen.
 */
package com.health.internethospital.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    TextView registerTvValidate;
    EditText etIdcard;
    EditText etPhone;
    EditText registerEtProving;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = $(R.id.tv_title);
        registerTvValidate = $(R.id.register_tv_validate);
        etIdcard = $(R.id.et_idcard);
        etPhone = $(R.id.et_phone);
        registerEtProving = $(R.id.register_et_proving);

        $(R.id.rl_back).setOnClickListener(this);
        $(R.id.tv_btn_text).setOnClickListener(this);
        // The validate text view is also a click target, handled in onClick alongside the back
        // area and the submit button.
        registerTvValidate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.reset_pwd);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();
        } else if (i == R.id.tv_btn_text) {

        } else if (i == R.id.register_tv_validate) {

        }
    }
}
