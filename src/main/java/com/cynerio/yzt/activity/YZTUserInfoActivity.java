/*
 * Displays the signed-in user's name, phone number and ID number, and picks a male or female
 * avatar from the user's gender flag. All values are read from user() once, in onCreate.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;

public class YZTUserInfoActivity extends YZTBaseActivity {

    CircleImageView loginStatusImg;
    TextView tvUserName;
    TextView tvUserPhone;
    TextView tvUserIdno;

    public static void start(Context context) {
        Intent starter = new Intent(context, YZTUserInfoActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle("一账通");
        // Binding runs before initView, which writes to all four bound views.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvUserName.setText(user().getName());
        tvUserPhone.setText(user().getPhoneNumber());
        tvUserIdno.setText(user().getIdNo());
        // isMan true selects the male icon; any other result selects the female icon.
        if (user().isMan()) {
            loginStatusImg.setImageResource(R.drawable.user_male_icon);
        } else {
            loginStatusImg.setImageResource(R.drawable.user_female_icon);
        }

    }
}
