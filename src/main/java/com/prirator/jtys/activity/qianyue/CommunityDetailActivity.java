/*
 * Shows the details of one community passed in through the launching Intent: a header with phone,
 * address, picture and name, plus a pager with two tabs. onCreate stores the Hospital extra in
 * mHospital before initView runs, and both the header and the adapter's getItem read it, so the
 * header and the tabs get real content only when the extra is present. The first tab lists the
 * community's doctor teams by hospital id and the second shows its introduction text.
 */
package com.prirator.jtys.activity.qianyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetia.sts.R;
import com.prirator.jtys.entity.Hospital;
import com.prirator.jtys.team.TeamBriefFragment;
import com.prirator.jtys.team.TeamFragment;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;

/**
 * @desc 社区详情页面
 */
public class CommunityDetailActivity extends BasicActivity implements View.OnClickListener {
    private ImageView mImageView;
    private TextView phone;
    private TextView address;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Caches the two tab fragments; its length fixes the tab count at two, and getItem fills a
     * slot only the first time that slot is requested.
     */
    private Fragment[] fragments = new Fragment[2];

    private Hospital mHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no Intent or no extra, mHospital stays null, and the screen keeps the placeholder
        // title and gets empty tabs.
        if (intent != null){
            mHospital = intent.getParcelableExtra("community");// get传来的社区
        }
        initView();
    }

    private void initView() {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("XXX社区");
        mImageView = (ImageView) findViewById(R.id.image);
        phone = (TextView) findViewById(com.prirator.medical.R.id.phone);
        address = (TextView) findViewById(com.prirator.medical.R.id.address);
        if (mHospital!=null){
            phone.setText(mHospital.getTelephone());
            address.setText(mHospital.getAddress());
            BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils();
            // The fallback drawable is set before display, so a picture that fails to load shows
            // the default community image.
            bitmapUtils.configDefaultLoadFailedImage(com.prirator.medical.R.drawable.jtys_community_default);
            bitmapUtils.display(mImageView,mHospital.getPicPath());
            // Replaces the placeholder title set above once a hospital is known.
            tv_title_name.setText(mHospital.getHospitalName());
        }


        mViewPager = (ViewPager) findViewById(com.prirator.medical.R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(com.prirator.medical.R.id.tab_title);
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager reads the tab labels from the adapter's getPageTitle, so the adapter
        // has to be attached first.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.prirator.medical.R.id.img_title_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_jtys_community;
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // With no hospital, both slots get a bare Fragment, so the tabs show nothing; because
            // of the null check, each slot is built once and reused on later calls.
            if (fragments[position] == null) {
                if (mHospital == null) {
                    fragments[position] = new Fragment();
                } else if (position == 0) {
                    fragments[0] = TeamFragment.newInstanceByHos(mHospital.getHospitalId());// 社区所属家庭医生团队
                } else if (position == 1) {
                    fragments[1] = TeamBriefFragment.newInstance(mHospital.getIntroduce());// 社区简介
                }
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the introduction label, which matches slot 1.
            return position == 0 ? "家庭医生团队" : "社区简介";
        }

    }
}
