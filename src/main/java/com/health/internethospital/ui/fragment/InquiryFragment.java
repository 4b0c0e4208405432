/*
 * Hosts the inquiry tabs. bindView hides the back area and sets the title. initData attaches an
 * InquiryPagerAdapter built on this fragment to the ViewPager, then links the TabLayout so that
 * each tab follows a page.
 */
package com.health.internethospital.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseFragment;
import com.health.internethospital.ui.adapter.InquiryPagerAdapter;

public class InquiryFragment extends BaseFragment  {

    RelativeLayout rlBack;
    TextView tvTitle;
    TabLayout inquiryTab;
    ViewPager inquiryVp;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void bindView(Bundle bundle) {
        rlBack = (RelativeLayout) $(R.id.rl_back);
        tvTitle = (TextView) $(R.id.tv_title);
        inquiryTab = (TabLayout) $(R.id.inquiry_tab);
        inquiryVp = (ViewPager) $(R.id.inquiry_vp);
        // Hiding rl_back leaves this screen without a toolbar back action.
        rlBack.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.inquiry));
    }

    @Override
    protected void initData() {
        // The adapter receives this fragment rather than the activity, so the pages are tied to
        // this fragment.
        InquiryPagerAdapter inquiryPagerAdapter = new InquiryPagerAdapter(this);
        inquiryVp.setAdapter(inquiryPagerAdapter);
        inquiryTab.setupWithViewPager(inquiryVp);
    }
}
