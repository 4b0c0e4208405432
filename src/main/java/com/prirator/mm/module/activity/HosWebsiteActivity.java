/*
 * Hosts a hospital website fragment inside this activity. The optional extras HOSPITAL_CODE and
 * HOSPITAL_NAME are read from the intent, and both default to empty strings. The fragment is
 * created with true, given the code and name, and placed into the hos_website_title_fl container
 * with a replace transaction. Each onCreate builds a new fragment, including after recreation, and
 * replace swaps out any fragment already in the container.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.maintabchildfrag.HosWebsiteFragment;

/**
 * 医院网站
 */
public class HosWebsiteActivity extends BasicActivity {

    private HosWebsiteFragment mHosWebsiteFragment;

    private String hosName = "";
    private String hosCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hos_website;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("HOSPITAL_CODE")) {
            hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
        }
        if (getIntent().hasExtra("HOSPITAL_NAME")) {
            hosName = getIntent().getStringExtra("HOSPITAL_NAME");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mHosWebsiteFragment = HosWebsiteFragment.newInstance(true);
        mHosWebsiteFragment.updateHosCode(hosCode, hosName);
        fragmentTransaction.replace(R.id.hos_website_title_fl, mHosWebsiteFragment);
        fragmentTransaction.commit();
    }
}
