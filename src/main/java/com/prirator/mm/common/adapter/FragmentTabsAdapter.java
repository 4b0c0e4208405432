package com.prirator.mm.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页的 Fragment 适配器：标题与 Fragment 按顺序对应。
 */
public class FragmentTabsAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final ArrayList<? extends Fragment> fragments;

    public FragmentTabsAdapter(FragmentManager fm, String[] titles, ArrayList<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
