/*
 * Shows a ranking screen with three pages (today, this week and this month), each a separate
 * MyHealthTopRangeFragment inside a ViewPager. onCreate injects the views and sets the title.
 * initViews then builds the fragments and the adapter, and wires page changes and the radio group
 * to listeners that receive this activity. Results coming back to the activity are passed on to
 * the sharing SDK.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.FragmentTabsAdapter;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.MyHealthTopRangeFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

@ContentView(R.layout.activity_my_health_top_range)
public class MyHealthTopRangeActivity extends BasicActivity {

    @ViewInject(R.id.tpi_indicator)
    private NewFragmentTabPageIndicator tabIndicator;
    private FragmentTabsAdapter pagerAdapter;

    @ViewInject(R.id.maincontent_ll)
    RadioGroup mainRadioGroup;
    @ViewInject(R.id.line_ll)
    RadioGroup lineRadioGroup;
    
    @ViewInject(R.id.vp_main)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    
    private String[] titles = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Turns off the analytics library's automatic tracking of how long this activity is shown.
        MobclickAgent.openActivityDurationTrack(false);
        initTitleBar();
        titleText.setText("排行榜");
        initViews();
    }

    private void initViews() {
        fragments = new ArrayList<Fragment>();
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        // 添加fragment
        titles = new String[]{"今日", "本周", "本月"};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        MyHealthTopRangeFragment top_day = MyHealthTopRangeFragment.newInstance();
        ft.add(top_day, "D");
        MyHealthTopRangeFragment top_week = MyHealthTopRangeFragment.newInstance();
        ft.add(top_week, "W");
        MyHealthTopRangeFragment top_month = MyHealthTopRangeFragment.newInstance();
        ft.add(top_month, "M");

        fragments.add(top_day);
        fragments.add(top_week);
        fragments.add(top_month);
        pagerAdapter = new FragmentTabsAdapter(manager, titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new TopRangePageChangeListener(this));
        mainRadioGroup.setOnCheckedChangeListener(new TopRangeCheckedChangeListener(this));
        // Checking the first radio button selects the day tab at start. If that button was not
        // already checked, this also triggers the listener registered just above.
        mainRadioGroup.check(mainRadioGroup.getChildAt(0).getId());
    }
    
    @OnClick(R.id.img_title_back)
	private void onFuncClick(View v) {
    	finish();
    }
    
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the share SDK receives the results of the activities it launched.
		UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
	}

    @Override
    protected int getLayoutId() {
        // Returns the same layout as the ContentView annotation.
        return R.layout.activity_my_health_top_range;
    }
}
