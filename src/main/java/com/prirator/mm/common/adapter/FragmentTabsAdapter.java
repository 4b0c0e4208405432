/*
 * Pager adapter that pairs the title at each index with the fragment at the same index. The
 * fragment list sets the page count. A missing or shorter titles array yields empty titles instead
 * of an exception.
 */
package com.prirator.mm.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 标签页的 Fragment 适配器：标题与 Fragment 按顺序对应。Fragment 加入时不另起标签，调用方先定的标签
 * （如排行榜的 D、W、M）得以保留。
 */
public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private final ArrayList<? extends Fragment> fragments;

    public FragmentTabsAdapter(FragmentManager fm, String[] titles, ArrayList<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance from the caller's list is returned for a position each time
        // it is requested.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with three fragments and titles {"D","W"}, page 2 gets "".
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
