/*
 * Shows the user's medical insurance screen by placing one of two fragments into a container,
 * chosen by a stored authorization flag. onCreate binds the views, sets up a title bar with no
 * button, and then reads the flag. initView passes the authorized or unauthorized fragment to rpl,
 * which swaps it in. Each fragment is created on first request and then reused by its getter.
 * updateTitle lets other code show or blank the title, and onClick closes the screen from the back
 * button.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.yibao.AuthFragment;
import com.prirator.mm.module.fragment.yibao.UnAuthFragment;

/**
 * 我的医保
 */

public class MyYiBaoActivity extends BasicActivity {

    private AuthFragment authFragment;
    private UnAuthFragment unAuthFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_yibao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        initView();
    }

    private void initView() {
        // The value is cast to Boolean and unboxed by the if, so the stored map must hold a
        // non-null entry under isAuth.
        Boolean isAuth = (Boolean) SharePrefereceHelper.getInstance().getAlipayAuthStatus().get("isAuth");
        if (isAuth) {
            rpl(getAuthFragment());
        } else {
            rpl(getUnAuthFragment());
        }
    }

    //根据认证结果更新标题
    public void updateTitle(boolean change) {
        // Passing false blanks the title text instead of hiding the view.
        tv_title_name.setText(change ? "我的医保" : "");
    }

    /**
     * Attached to the back button by the binding class; only that id is handled.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back: {
                finish();
                break;
            }
        }
    }

    /**
     * 替换容器中显示的fragment
     */
    public void rpl(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.yibao_fl, fragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved. The change may then be missing if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public AuthFragment getAuthFragment() {
        // Created once and kept, so repeated calls return the same instance.
        if (authFragment == null) {
            authFragment = AuthFragment.newInstance();
        }
        return authFragment;
    }

    public UnAuthFragment getUnAuthFragment() {
        if (unAuthFragment == null) {
            unAuthFragment = UnAuthFragment.newInstance();
        }
        return unAuthFragment;
    }

}
