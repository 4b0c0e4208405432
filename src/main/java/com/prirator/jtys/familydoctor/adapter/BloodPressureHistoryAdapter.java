/*
 * Pager adapter that serves a caller-supplied list of fragments as pages, taking titles for the
 * first four pages from a fixed array.
 */
package com.prirator.jtys.familydoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 历史数据的年、月、周、日四页
 */
public class BloodPressureHistoryAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"年", "月", "周", "日"};

    /**
     * The list is held by reference, and getCount follows its size, so a change to it must be
     * followed by notifyDataSetChanged.
     */
    private List<Fragment> mFragments;

    public BloodPressureHistoryAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the fourth get an empty title instead of an ArrayIndexOutOfBoundsException;
        // for example, position 4 returns "".
        return position < TITLES.length ? TITLES[position] : "";
    }
}
