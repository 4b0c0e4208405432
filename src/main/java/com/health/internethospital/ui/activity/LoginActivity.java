/*
 * Shows the login form with two modes, username and password or phone and verification code,
 * switched by two side-by-side buttons. onClick handles every control. The mode buttons swap the
 * button backgrounds and text colours, show one input block and hide the other, and record the
 * mode in isFastLogin. The login, register and forgot-password buttons each open another screen,
 * with login going to InterHosHomeActivity.
 */
package com.health.internethospital.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;

/**
 * 登录的页面
 */
public class LoginActivity extends BaseActivity implements  View.OnClickListener {

    TextView tvTitle;
    TextView btnPwdLogin;
    TextView btnFastLogin;
    LinearLayout mTitleLayout;
    LinearLayout mLogo;
    EditText etUsername;
    EditText etPassword;
    CheckBox shIsShow;
    EditText etPhone;
    EditText etVerificationCode;
    TextView tvLoginValidate;
    LinearLayout llPasswordLogin;
    LinearLayout llPhoneLogin;

    /**
     * false means password mode and true means phone mode; only the two mode buttons change it.
     */
    private boolean isFastLogin = false;


    @Override protected int getLayoutId() {
        return R.layout.activity_net_hos_login;
    }

    @Override protected void bindView(Bundle savedInstanceState) {

        tvTitle = (TextView) $(R.id.tv_title);
        btnPwdLogin = (TextView) $(R.id.btn_pwd_login);
        btnFastLogin = (TextView) $(R.id.btn_fast_login);
        mTitleLayout = (LinearLayout) $(R.id.mTitleLayout);
        mLogo = (LinearLayout) $(R.id.mLogo);
        etUsername = (EditText) $(R.id.et_username);
        etPassword = (EditText) $(R.id.et_password);
        shIsShow = (CheckBox) $(R.id.sh_is_show);
        etPhone = (EditText) $(R.id.et_phone);
        etVerificationCode = (EditText) $(R.id.et_verification_code);
        tvLoginValidate = (TextView) $(R.id.tv_login_validate);
        llPasswordLogin = (LinearLayout) $(R.id.ll_password_login);
        llPhoneLogin = (LinearLayout) $(R.id.ll_phone_login);

        // Every clickable control shares this activity as its listener, so onClick tells them
        // apart by view id.
        $(R.id.rl_back).setOnClickListener(this);
        btnPwdLogin.setOnClickListener(this);
        btnFastLogin.setOnClickListener(this);
        $(R.id.btn_login).setOnClickListener(this);
        $(R.id.btn_register).setOnClickListener(this);
        $(R.id.login_tv_forget).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.login);
    }


    @Override
    public void onClick(View v) {
        // Ids are compared in an if chain; a click from any id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.btn_pwd_login) {
            // The left and right drawables are set as a pair, so each mode swaps blue and white on
            // both buttons together and only one ever looks active.
            btnPwdLogin.setBackgroundResource(R.drawable.bg_left_blue);
            btnFastLogin.setBackgroundResource(R.drawable.bg_right_white);
            btnPwdLogin.setTextColor(getResources().getColor(R.color.white));
            btnFastLogin.setTextColor(getResources().getColor(R.color.lightBlack));
            llPasswordLogin.setVisibility(View.VISIBLE);
            // Only one input block is visible at a time; GONE also removes the hidden block from
            // the layout.
            llPhoneLogin.setVisibility(View.GONE);
            isFastLogin = false;
        } else if (id == R.id.btn_fast_login) {
            btnPwdLogin.setBackgroundResource(R.drawable.bg_left_white);
            btnFastLogin.setBackgroundResource(R.drawable.bg_right_blue);
            btnFastLogin.setTextColor(getResources().getColor(R.color.white));
            btnPwdLogin.setTextColor(getResources().getColor(R.color.lightBlack));
            llPasswordLogin.setVisibility(View.GONE);
            llPhoneLogin.setVisibility(View.VISIBLE);
            isFastLogin = true;
        } else if (id == R.id.btn_login) {
            // Login opens the home screen without finishing this one, so leaving the home screen
            // returns here.
            startActivity(new Intent(this,InterHosHomeActivity.class));
        } else if (id == R.id.btn_register) {
            startActivity(new Intent(this,RegisterActivity.class));
        } else if (id == R.id.login_tv_forget) {
            startActivity(new Intent(this,ResetPwdActivity.class));
        }
    }
}
