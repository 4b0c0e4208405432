/*
 * Shows one visit's medical record and prescription as two swipeable tabs. startFor passes a
 * register flow under "data" and starts the screen for a result with request code 0. bindView
 * reads the flow back, and initData hands it to both fragments.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.ui.adapter.FragVPAdapter;
import com.health.internethospital.ui.fragment.ElecMedicalRecordsFragment;
import com.health.internethospital.ui.fragment.ElecRecipeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历详情
 */
public class MedicalRecordsDetailActivity extends BaseActivity{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String registerFlow;

    public static void startFor(Activity activity,String data) {
        Intent intent = new Intent(activity,MedicalRecordsDetailActivity.class);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent,0);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_medical_records_detail;
    }

    @Override protected void bindView(Bundle savedInstanceState) {
        ((TextView)$(R.id.tv_title)).setText(R.string.medical_records_detail);
        (($(R.id.rl_back))).setOnClickListener(v -> finish());
        tabLayout = (TabLayout) $(R.id.tablayout);
        viewPager = (ViewPager) $(R.id.viewpager);
         // Null when the starter put no "data" extra; it is passed on to the fragments unchanged.
         registerFlow = getIntent().getStringExtra("data");

    }

    @Override protected void initData() {
        List<Fragment>fragments = new ArrayList<>(2);
        fragments.add(ElecMedicalRecordsFragment.getInstance(registerFlow));
        fragments.add(ElecRecipeFragment.getInstance(registerFlow));
        // Sized from the fragment list; the two titles below must stay in the same order as the
        // fragments.
        String[] titles = new String[fragments.size()];
        titles[0] = getString(R.string.elec_medical_records);
        titles[1]= getString(R.string.elec_recipe);
        FragVPAdapter adapter = new FragVPAdapter(getSupportFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tabs are built from the adapter's pages and labels, so the adapter must be set
        // first.
        tabLayout.setupWithViewPager(viewPager);
    }
}
