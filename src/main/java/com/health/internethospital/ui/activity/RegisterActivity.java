/*
 * Sets up a registration form: it binds the input fields, sets the title, and shows the login and
 * agreement prompts with a coloured trailing phrase. The back button and the "to login" row both
 * just close the screen, returning the user to whatever screen opened it. Tapping anywhere on the
 * agreement row flips the agreement checkbox.
 */
package com.health.internethospital.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle, tvLoginValidate, tvToLogin, tvAgreement;
    EditText etUsername, etPhone, etVerificationCode, etPwd, etCheckPwd, etRealname, etIdcard;
    LinearLayout llAgreement, llToLogin;
    CheckBox ckIsChicked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = $(R.id.tv_title);

        etUsername = $(R.id.et_username);
        etPhone = $(R.id.et_phone);
        etVerificationCode = $(R.id.et_verification_code);
        tvLoginValidate = (EditText) $(R.id.tv_login_validate);
        etPwd = $(R.id.et_pwd);
        etCheckPwd = $(R.id.et_check_pwd);
        etRealname = $(R.id.et_realname);
        etIdcard = $(R.id.et_idcard);
        ckIsChicked = $(R.id.ck_is_chicked);
        tvAgreement = $(R.id.tv_agreement);
        llAgreement = $(R.id.ll_agreement);
        llToLogin = $(R.id.ll_to_login);
        tvToLogin = $(R.id.tv_to_login);


        $(R.id.rl_back).setOnClickListener(this);
        $(R.id.tv_btn_text).setOnClickListener(this);
        tvLoginValidate.setOnClickListener(this);
        llAgreement.setOnClickListener(this);
        llToLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.register_now);
        // Html.fromHtml applies the font tag, so only the login phrase after the question mark is
        // drawn in the highlight colour; the agreement text on the next line works the same way.
        tvToLogin.setText(Html.fromHtml("已有帐号?<font color='#09cb97'>立即登录</font>"));
        tvAgreement.setText(Html.fromHtml("同意<font color='#09cb97'>《用户服务协议》</font>"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_login_validate:
            case R.id.tv_btn_text:

                break;
            case R.id.ll_agreement:
                // The checkbox is toggled by a click on the surrounding row, so a tap outside the
                // box itself still changes its state.
                if (ckIsChicked.isChecked()) {
                    ckIsChicked.setChecked(false);
                }else {
                    ckIsChicked.setChecked(true);
                }
                break;
            // Goes to login only by finishing this screen, so it relies on the screen that
            // launched registration being the login screen underneath.
            case R.id.ll_to_login:
                finish();
                break;
        }

    }
}
