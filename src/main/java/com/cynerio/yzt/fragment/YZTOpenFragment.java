/*
 * Menu screen for users who have opened the service. After binding, initView attaches one shared
 * listener to six text views. That listener dispatches on the clicked view's id to start an
 * activity or show a toast.
 */
package com.cynerio.yzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTChangeZFPasswordActivity;
import com.cynerio.yzt.activity.YZTJiaoYiHisActivity;
import com.cynerio.yzt.activity.YZTYuEManagerActivity;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

public class YZTOpenFragment extends YZTBaseFragment {
    TextView tvCarManager;
    TextView tvPayTest;
    TextView tvYuEManger;
    TextView tvJiaoyiHis;
    TextView tvChangePassword;
    TextView tvZfSettings;

    public static YZTOpenFragment newInstance() {
        Bundle args = new Bundle();
        YZTOpenFragment fragment = new YZTOpenFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yzt_fragment_open, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, as onCreateView orders it, because the text view fields are
     * null until then.
     */
    @Override
    public void initView() {
        super.initView();
        tvCarManager.setOnClickListener(noDoubleListener);
        tvPayTest.setOnClickListener(noDoubleListener);
        tvChangePassword.setOnClickListener(noDoubleListener);
        tvJiaoyiHis.setOnClickListener(noDoubleListener);
        tvYuEManger.setOnClickListener(noDoubleListener);
        tvZfSettings.setOnClickListener(noDoubleListener);

    }

    /**
     * Built by a field initializer, so it already exists when initView runs.
     */
    View.OnClickListener noDoubleListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // The three activity cases pass getActivity() to that activity's start method. The
            // tv_car_manager and tv_zf_settings cases only show a toast with the item's label.
            switch (v.getId()) {
                case R.id.tv_car_manager://卡管理
                    UtilApp.showToast("卡管理");
                    break;
                case R.id.tv_change_password://修改密码
                    YZTChangeZFPasswordActivity.start(getActivity());
                    break;
                case R.id.tv_jiaoyi_his://交易记录
                    YZTJiaoYiHisActivity.start(getActivity());
                    break;
                case R.id.tv_yu_e_manger://余额管理
                    YZTYuEManagerActivity.start(getActivity());
                    break;
                case R.id.tv_zf_settings://支付设置
                    UtilApp.showToast("支付设置");
                    break;
            }
        }
    };
}
