/*
 * Shows the selected patient's reservation records in three tabbed pages, each a
 * HisRegisterFragment, all filled from a single ReservationInfos request. The selected CommonUser
 * is read when the activity is constructed, and onCreate closes the screen if there is none.
 * Otherwise it sets up the title bar, reuses any fragments the pager already restored, and starts
 * the first load. refreshListDate hands the three response lists to the fragments by index and
 * then ends each page's pull-refresh. A result code of 777 re-reads the selected user and reloads.
 */
package com.prirator.jtys.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.jtys.api.register.ReservationInfos;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.RegisterHis;
import com.prirator.jtys.user.UserManagerActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史预约记录
 */

public class HisRegisterActivity extends BasicActivity {
    private List<String> listTitle = new ArrayList<>();
    private List<HisRegisterFragment> list = new ArrayList<>();
    private ViewPager viewPager;
    private CommonUser commonUser;

    public HisRegisterActivity() {
        // Read before onCreate; onActivityResult re-reads it after another patient is chosen.
        commonUser = new CommonUser().getSelected();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_his_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves before any view or fragment is set up, so nothing else on this screen runs
        // without a selected user.
        if (commonUser == null) {
            UtilApp.showToast("请登录");
            finish();
            return;
        }


        super.initViewHasRightText();
        tv_title_name.setText("预约记录");
        // Wrap content so the patient name set as the hint below is not cut to the layout's fixed
        // width.
        ViewGroup.LayoutParams layoutParams = reg_title_right.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        reg_title_right.setLayoutParams(layoutParams);
        reg_title_right.setText("");
        reg_title_right.setHint("筛选");
        reg_title_right.setHint(commonUser.getPatientName());
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManagerActivity.startForResult(HisRegisterActivity.this);
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listTitle.add("申请预约");
        listTitle.add("待就诊");
        listTitle.add("历史就诊");
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". After
        // recreation the restored instances are reused, so setData and loadFinish reach the
        // fragments actually on screen. Three iterations match the three titles.
        for (int i = 0; i < 3; i++) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + i);
            list.add(f instanceof HisRegisterFragment ? (HisRegisterFragment) f : HisRegisterFragment.newInstance());
        }
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        MmApplication.getInstance().showProgressDialog(this);
        refreshListDate();
    }

    public void refreshListDate() {
        // Stays "" only when there is no selected user.
        String userId = "";
        if (commonUser != null) {
            userId = commonUser.getPatientID();
        }
        new ReservationInfos(userId).post(new CallBack<RegisterHis>() {
            @Override
            protected void onResponse(Response<RegisterHis> response) {
                RegisterHis his = response.getRspData();
                // Index order must match the titles: 0 applications, 1 awaiting visit, 2 history.
                list.get(0).setData(his.getToSignAgain());
                list.get(1).setData(his.getToTreat());
                list.get(2).setData(his.getHistoryTreatment());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Ends the refresh on every page, whichever page started the pull.
                list.get(0).loadFinish();
                list.get(1).loadFinish();
                list.get(2).loadFinish();
            }
        });
    }

    //更新选择的用户
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. ResultActivity also returns 777 after a cancellation, so the
        // lists reload then as well.
        if (resultCode == 777) {
            MmApplication.getInstance().showProgressDialog(this);
            commonUser = new CommonUser().getSelected();
            reg_title_right.setHint(commonUser.getPatientName());

            refreshListDate();
        }
    }



    /**
     * Serves the fixed fragment list; the same position indexes both list and listTitle.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitle.get(position);
        }
    }
}
