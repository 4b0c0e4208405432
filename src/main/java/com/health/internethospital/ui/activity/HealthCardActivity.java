/*
 * Shows the signed-in user's health card. initData reads the stored user flow and asks the
 * presenter for the card, which answers through getHealthCardSuccess or getFail. On success the
 * name and sex come from stored preferences, while the card number and code image come from the
 * returned HealthCard, so the screen mixes local and server data. The view fields are bound in
 * bindView and must be set before any callback arrives.
 */
package com.health.internethospital.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.HealthCardPresenter;
import com.health.internethospital.baseframework.view.UserContract;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;

/**
 * 我的健康卡
 */
@CreatePresenter(HealthCardPresenter.class)
public class HealthCardActivity extends BaseActivity<UserContract.HealthCardView,HealthCardPresenter>
        implements UserContract.HealthCardView{

    private TextView tvName;
    private TextView tvSex;
    private TextView tvCardNo;
    private ImageView mIvHealthCode;

    @Override protected int getLayoutId() {
        return R.layout.activity_health_card;
    }

    @Override protected void bindView(Bundle savedInstanceState) {
        ((TextView)$(R.id.tv_title)).setText(R.string.health_card);
        (($(R.id.rl_back))).setOnClickListener(v -> finish());
        tvName = (TextView) $(R.id.tv_name);
        tvSex = (TextView) $(R.id.tv_sex);
        tvCardNo = (TextView) $(R.id.tv_health_card_no);
        mIvHealthCode = (ImageView)$(R.id.ic_health_code);
    }

    @Override protected void initData() {
        // An empty string is the fallback when no user flow is stored, and it is still sent to the
        // presenter.
        String userFlow = (String) SpUtil.get("user_flow","");
        getMvpPresenter().getHealthCard(userFlow);
    }

    @Override
    public void getHealthCardSuccess(HealthCard healthCard) {
        String userName = (String) SpUtil.get("user_name","");
        String userSex = (String) SpUtil.get("user_sex","");
        tvName.setText(userName);
        tvCardNo.setText(healthCard.getVirtualCardNum());
        // Only the stored value "1" shows male; any other value, including the empty fallback,
        // shows female.
        tvSex.setText(userSex.equals("1") ? "男" : "女");
        Glide.with(this).load(healthCard.getHealthCardUrl()).apply(getOptions()).into(mIvHealthCode);
    }

    @Override
    public void getFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    /**
     * New options are built on each call. The error and preload images cover failed and pending
     * loads, and centerCrop fills the code image view.
     */
    private RequestOptions getOptions() {
        return new RequestOptions()
                .error(R.mipmap.image_error)
                .placeholder(R.mipmap.image_preload)
                .centerCrop();
    }
}
