/*
 * Screen for entering the current six-digit payment password before choosing a new one.
 * ButterKnife binds six digit views, which are gathered in order into a list. ZFPasswordInputUtil
 * drives input into that list and reports the digits typed so far. Once six digits are in, the
 * joined password is handed to YZTSetPwdActivity. The forgot-password link opens
 * YZTForgotPasswordActivity instead.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.cynerio.yzt.util.ZFPasswordInputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改支付密码
 */

public class YZTChangeZFPasswordActivity extends YZTBaseActivity {

    TextView tvForgotPassword;
    TextView tvPass1;
    TextView tvPass2;
    TextView tvPass3;
    TextView tvPass4;
    TextView tvPass5;
    TextView tvPass6;

    /**
     * Order matters: index 0 shows the first digit, so the list must follow the on-screen order.
     */
    private List<TextView> textViewList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, YZTChangeZFPasswordActivity.class);
        // Sets shared static state before launching, so a later result screen knows to return to
        // YZTHomeActivity.
        YZTResultActivity.toClass = YZTHomeActivity.class;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_change_password_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the list is filled; until then the tvPass fields are null.
        ButterKnife.bind(this);

        textViewList.add(tvPass1);
        textViewList.add(tvPass2);
        textViewList.add(tvPass3);
        textViewList.add(tvPass4);
        textViewList.add(tvPass5);
        textViewList.add(tvPass6);

        initViewTitle("修改支付密码");

        ZFPasswordInputUtil zfPasswordInputUtil = new ZFPasswordInputUtil();
        zfPasswordInputUtil.setOnPassWordInputListener(new ZFPasswordInputUtil.OnPassWordInputListener() {
            @Override
            public void passwordList(List<String> list) {
                // The listener fires on every change, and only a complete six-entry list moves on
                // to the next screen.
                if (list.size() == 6) {
                    String pwd = ZFPasswordInputUtil.getPwd(list);
                    YZTSetPwdActivity.startFormPwd(YZTChangeZFPasswordActivity.this, pwd);
                }
            }
        });
        zfPasswordInputUtil.input(textViewList, this);
    }

    /**
     * Called by the binding's debounced click listener on the forgot-password view.
     */
    public void onViewClicked(View view) {
        if(view.getId() == R.id.tv_forgot_password){
            YZTForgotPasswordActivity.start(this);
        }
    }
}
