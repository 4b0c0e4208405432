/*
 * Entry screen for CA authentication. It binds the signing library to the current user and asks
 * CAHelper whether a certificate exists. Based on the answer, it puts either the authenticated
 * fragment or the service-agreement fragment in the content container and sets a matching title.
 */
package com.prirator.mm.module.activity.ca;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ixnetia.sts.STShield;
import com.ixnetia.sts.models.CommonResult;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CAuthActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewRightSingleBtn();
        img_title_back.setOnClickListener(v -> finish());
        // Must run before checkCert, so the library checks the certificate of this user.
        STShield.INSTANCE.initUseId(this,currentUser().getIdNoWithBase64());

        CAHelper.checkCert(this, new Function1<CommonResult, Unit>() {
            @Override
            public Unit invoke(CommonResult result) {
                int resultCode = result.getResultCode();
                // Codes 1 and 10503 both count as already authenticated; any other code shows the
                // agreement.
                if (1 == resultCode||10503==resultCode) {
                    //已认证
                    showAutedFragment();
                } else {
                    //未认证
                    showNoAutFragment();
                }
                return null;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_auth;
    }

    private void showNoAutFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        tv_title_name.setText("电子认证服务协议");

        ft.replace(com.ixnetia.sts.R.id.content, CAProtocalFragment.newInstance());
        // commitAllowingStateLoss lets the swap go ahead even if the check result arrives after
        // the activity state was saved. The cost is that the transaction can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void showAutedFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        tv_title_name.setText("CA认证");

        ft.replace(com.ixnetia.sts.R.id.content, CAuthFragment.newInstance());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
