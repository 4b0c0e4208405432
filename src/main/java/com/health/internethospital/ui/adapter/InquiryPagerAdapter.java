/*
 * Supplies two inquiry pages, unfinished and finished, through BaseFragmentAdapter, and adds tab
 * titles for them.
 */
package com.health.internethospital.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.health.internethospital.baseframework.base.BaseFragmentAdapter;
import com.health.internethospital.ui.fragment.FinishInquiryFragment;
import com.health.internethospital.ui.fragment.WaitInquiryFragment;

import java.util.List;

public class InquiryPagerAdapter extends BaseFragmentAdapter {


    /**
     * Filled only inside init, so getPageTitle depends on init having run first.
     */
    String[] mNames;

    public InquiryPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void init(FragmentManager fm, List fragments) {
        fragments.add(new WaitInquiryFragment());
        fragments.add(new FinishInquiryFragment());
        // The array is sized from the list after both adds, giving length 2. Titles 0 and 1 match
        // the add order.
        mNames = new String[fragments.size()];
        mNames[0] = "未结诊";
        mNames[1] = "已结诊";
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mNames[position];
    }


}
