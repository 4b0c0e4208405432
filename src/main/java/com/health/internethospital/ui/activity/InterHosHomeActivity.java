/*
 * Hosts the hospital home screen: a three-page pager switched by three bottom tabs, with touches
 * blocked until the user has passed verification. bindView reads the stored verify flag and shows
 * HomeVerifyDialog when needed. While needVerify is true, every touch reopens the dialog instead
 * of reaching the screen. A result for request code 0 with result code 100 stores "N" under
 * "need_verify", so later launches skip the check; any other result keeps blocking. Tab taps
 * switch the pager page and recolour the tabs through setSelect.
 */
package com.health.internethospital.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.ui.adapter.HomePagerAdapter;
import com.health.internethospital.ui.dialog.HomeVerifyDialog;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.view.widget.NoScrollViewPager;

/**
 * 医院主页
 */
public class InterHosHomeActivity extends BaseActivity implements View.OnClickListener{

    NoScrollViewPager homeVp;
    ImageView ivHome;
    TextView tvHome;
    LinearLayout llHome;
    ImageView ivChart;
    TextView tvChart;
    LinearLayout llChart;
    ImageView ivMine;
    TextView tvMine;
    LinearLayout llMine;
    LinearLayout bottomSheet;

    private LinearLayout[] tabLayouts;
    /**
     * Starts true and only becomes false when the stored flag is "N" or a passing result arrives.
     */
    private boolean needVerify = true;

    @Override protected int getLayoutId() {
        return R.layout.activity_inter_hos_home;
    }

    @Override protected void bindView(Bundle savedInstanceState) {
        String needVerifyValue = (String) SpUtil.get("need_verify","");
        // Only the exact value "N" turns the check off; an empty or any other stored value keeps
        // it on.
        if (!TextUtils.isEmpty(needVerifyValue) && "N".equals(needVerifyValue)) {
            needVerify = false;
        }
        if (needVerify) {
            showVerifyDialog();
        }
        homeVp = (NoScrollViewPager) $(R.id.home_vp);
        ivHome = (ImageView) $(R.id.iv_home);
        tvHome = (TextView) $(R.id.tv_home);
        llHome = (LinearLayout) $(R.id.ll_home);
        ivChart = (ImageView) $(R.id.iv_chart);
        tvChart = (TextView) $(R.id.tv_chart);
        llChart = (LinearLayout) $(R.id.ll_chart);
        ivMine = (ImageView) $(R.id.iv_mine);
        tvMine = (TextView) $(R.id.tv_mine);
        llMine = (LinearLayout) $(R.id.ll_mine);
        bottomSheet = (LinearLayout) $(R.id.bottom_sheet);
        ($(R.id.ll_home)).setOnClickListener(this);
        ($(R.id.ll_chart)).setOnClickListener(this);
        ($(R.id.ll_mine)).setOnClickListener(this);

        initViewPager();
    }


    private void initViewPager() {
        HomePagerAdapter adapter = new HomePagerAdapter(this);
        homeVp.setAdapter(adapter);
        // Passing false switches without the page-scroll animation; page 0 pairs with the home
        // tab, as 1 and 2 do with chart and mine in onClick.
        homeVp.setCurrentItem(0,false);
    }

    @Override protected void initData() {
        // Filled here, after bindView has bound the three tab layouts. setSelect loops over this
        // array, so it must not be called before initData.
        tabLayouts = new LinearLayout[]{llHome, llChart, llMine};
        setSelect(llHome);
    }

    /**
     * Tabs are matched by view id, so the given layout is shown selected and every other tab
     * unselected.
     */
    private void setSelect(LinearLayout layout) {
        for (LinearLayout item : tabLayouts) {
            setItemSelected(item,item.getId() == layout.getId());
        }
    }

    /**
     * Each child must be a TextView or an ImageView: text turns lightBlue or darkGrey, and images
     * get a lightBlue or transparent colour filter.
     */
    private void setItemSelected(LinearLayout layout,boolean isSelected) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView)child).setTextColor(getResources().getColor(isSelected?R.color.lightBlue:R.color.darkGrey));
            } else {
                //因为标题不需要设置颜色
                if (layout.getId() == R.id.tv_title) continue;
                ((ImageView)child).setColorFilter(getResources().getColor(isSelected ? R.color.lightBlue : R.color.transparent));
            }
        }
    }


    private void showVerifyDialog() {
        HomeVerifyDialog.show(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_home) {
            homeVp.setCurrentItem(0,false);
            setSelect(llHome);
        } else if (id == R.id.ll_chart) {
            homeVp.setCurrentItem(1,false);
            setSelect(llChart);
        } else if (id == R.id.ll_mine) {
            homeVp.setCurrentItem(2,false);
            setSelect(llMine);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needVerify) {
            showVerifyDialog();
            // Returning true consumes the event, so no view below receives it while verification
            // is pending.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == 100) {
                SpUtil.put("need_verify","N");
                needVerify = false;
            } else {
                needVerify = true;
                showVerifyDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back finishes the activity directly instead of going through the default key
            // handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
