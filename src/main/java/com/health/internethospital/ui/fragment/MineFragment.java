/*
 * Shows the personal page. bindView looks up the logged-in and logged-out layouts, the avatar, and
 * the name and phone fields, then registers this fragment as the one click listener for the menu
 * entries. onClick dispatches on the view id, and only the logged-out area has an action, which
 * starts LoginActivity.
 */
package com.health.internethospital.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.ui.activity.LoginActivity;
import com.health.internethospital.baseframework.base.BaseFragment;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout llIsAuthentication;
    RelativeLayout unLoginLayout;
    ImageView civHead;
    TextView tvName;
    TextView tvPhone;
    ConstraintLayout loginLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interhos_mine;
    }

    @Override
    protected void bindView(Bundle bundle) {
        llIsAuthentication = (LinearLayout) $(R.id.ll_is_authentication);
        unLoginLayout = (RelativeLayout) $(R.id.un_login_layout);
        civHead = (ImageView) $(R.id.civ_head);
        tvName = (TextView) $(R.id.tv_name);
        tvPhone = (TextView) $(R.id.tv_phone);
        loginLayout = (ConstraintLayout) $(R.id.login_layout);

        // All entries share one listener, so a new clickable view needs both a registration here
        // and a case in onClick keyed by its id.
        $(R.id.mPersonalLayout).setOnClickListener(this);
        $(R.id.mCommoPtient).setOnClickListener(this);
        $(R.id.mHealthQrcode).setOnClickListener(this);
        $(R.id.tv_my_inquiry).setOnClickListener(this);
        $(R.id.tv_my_order).setOnClickListener(this);
        $(R.id.tv_my_prescription).setOnClickListener(this);
        $(R.id.tv_my_colloection).setOnClickListener(this);
        unLoginLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids are compared against R.id constants, and an id that matches no case falls to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.un_login_layout://未登录：去登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.mPersonalLayout://个人资料
                break;
            case R.id.mCommoPtient://就诊人管理界面
                break;
            case R.id.mHealthQrcode://健康卡二维码
                break;

            case R.id.tv_my_inquiry:
                break;
            case R.id.tv_my_order:
                break;
            case R.id.tv_my_prescription:
                break;
            case R.id.tv_my_colloection:
                break;
            default:
                break;
        }
    }
}
