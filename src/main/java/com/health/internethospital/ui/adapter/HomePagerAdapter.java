/*
 * Supplies the home screen's three pages through BaseFragmentAdapter, which calls init to fill the
 * fragment list.
 */
package com.health.internethospital.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.health.internethospital.baseframework.base.BaseFragmentAdapter;
import com.health.internethospital.ui.fragment.HomeFragment;
import com.health.internethospital.ui.fragment.InquiryFragment;
import com.health.internethospital.ui.fragment.MineFragment;

import java.util.List;

public class HomePagerAdapter extends BaseFragmentAdapter {


    public HomePagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The order of the adds sets the page indices: 0 is home, 1 is inquiry and 2 is mine.
     */
    @Override
    protected void init(FragmentManager manager, List fragments) {
        fragments.add(new HomeFragment());
        fragments.add(new InquiryFragment());
        fragments.add(new MineFragment());
    }

}
