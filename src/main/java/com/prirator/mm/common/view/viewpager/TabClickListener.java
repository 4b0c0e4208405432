/*
 * A click handler for the tabs of FragmentTabPageIndicator. It moves the pager to the tab's page
 * and reports a click on the tab that is already selected.
 */
package com.prirator.mm.common.view.viewpager;

import android.view.View;

/**
 * 点击标签翻到对应页；点击当前页的标签回调 OnTabReselectedListener。
 */
public class TabClickListener implements View.OnClickListener {

    private final FragmentTabPageIndicator indicator;

    public TabClickListener(FragmentTabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        // Only works with TabView instances; other views throw ClassCastException.
        FragmentTabPageIndicator.TabView tabView = (FragmentTabPageIndicator.TabView) view;
        // Read before setCurrentItem, so reselection compares against the page shown before the
        // click.
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = tabView.getTabIndex();
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.onTabReselectedListener != null) {
            indicator.onTabReselectedListener.onTabReselected(newSelected);
        }
    }
}
