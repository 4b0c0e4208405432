/*
 * Shows the outcome of a reservation or check-in. onCreate reads the serializable "resultType"
 * extra and places either the success fragment or the failed fragment into fl_res_reg_result. The
 * same extra also decides where leaving the screen goes. The back arrow and system back both go
 * through finish(), which on SUCCESS first starts MainTabActivity so the user lands on the home
 * tab.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ResultFailedFragment;
import com.prirator.mm.module.fragment.ResultSuccessFragment;

/**
 * 预约挂号 / 报到成功&失败
 */

public class RegOrReserveResultActivity extends BasicActivity {

    private ResultFailedFragment mResultFailedFragment;
    private ResultSuccessFragment mResultSuccessFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        //处理fragment
        FragmentManager fragmentManger = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fragmentManger.beginTransaction();
        //1.activity布局类型判断
        if (!getIntent().hasExtra("resultType")) {
            // Without the extra, the transaction is never committed and the title is never set, so
            // the container stays empty.
            return;
        }
        //2、两个Fragment的类型判断
        if(getIntent().getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS){
            Log.d("aaa","getIntent SUCCESS");
            mResultSuccessFragment = ResultSuccessFragment.newInstance();
            transaction.replace(R.id.fl_res_reg_result, mResultSuccessFragment);
        }else{
            Log.d("aaa","getIntent FAILED");
            mResultFailedFragment = ResultFailedFragment.newInstance();
            transaction.replace(R.id.fl_res_reg_result, mResultFailedFragment);
        }
        tv_title_name.setText(this.getString(R.string.order_info));
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_or_registration_result;
    }

    public void back(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        //如果是报到成功直接返回首页
        if (getIntent().getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS) {
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            // CLEAR_TOP removes the activities above an existing MainTabActivity in the task
            // rather than stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
