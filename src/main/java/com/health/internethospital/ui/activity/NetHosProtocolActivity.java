/*
 * Shows one consent text fetched from the server. sartFor passes a consent flow in the "data"
 * extra, initData reads it back and asks the presenter for the notice, and the reply fills the
 * content view or shows an error.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.HosNoticePresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.HosNotice;
import com.health.internethospital.utils.ToastUtils;

/*
 *  @描述：    互联网患者反馈协议 Activity
 */
@CreatePresenter(HosNoticePresenter.class)
public class NetHosProtocolActivity extends BaseActivity<OrderContract.HosNoticeView, HosNoticePresenter>
        implements OrderContract.HosNoticeView {

    private TextView tvContent;

    public static void sartFor(Activity activity,String consentFlow) {
        Intent intent = new Intent(activity, NetHosProtocolActivity.class);
        intent.putExtra("data",consentFlow);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_hos_protocol;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        ((TextView) $(R.id.tv_title)).setText(R.string.net_hos_protocol_title);
        $(R.id.rl_back).setOnClickListener((view) -> {
            finish();
        });

        tvContent = (TextView) $(R.id.tv_content);
    }

    @Override
    protected void initData() {
        String consentFow = getIntent().getStringExtra("data");
        getMvpPresenter().getHosNotice(consentFow);
    }

    @Override
    public void getHosNoticeSucess(HosNotice hosNotice) {
          String consentContent = hosNotice.getConsentContent();
          // The text gets four leading spaces; empty or null content leaves the view as laid out.
          if(!TextUtils.isEmpty(consentContent)){
              tvContent.setText("    "+consentContent);
          }
    }

    @Override
    public void getFail() {
         // A failed request shows the generic network error and leaves the content unchanged.
         ToastUtils.show(R.string.net_error_msg);
    }
}
