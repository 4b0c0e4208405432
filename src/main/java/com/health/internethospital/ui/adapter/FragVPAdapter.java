/*
 * Pages a fixed list of fragments, with titles taken from a parallel names array. Fragment state
 * is handled by FragmentStatePagerAdapter, and getItemPosition forces every page to be rebuilt
 * whenever the data set is reported as changed.
 */
package com.health.internethospital.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragVPAdapter extends FragmentStatePagerAdapter {


    List<Fragment> mFragmentList;
    String[] mNames;


    public FragVPAdapter(FragmentManager fm, String[] names, List<Fragment> futrueFragmentList) {
        super(fm);
        mNames = names;
        mFragmentList = futrueFragmentList;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The names array must have at least as many entries as the fragment list, or an
        // out-of-range title lookup throws.
        return mNames[position];
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as removed on
     * notifyDataSetChanged, so pages are recreated from getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
