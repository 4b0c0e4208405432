/*
 * Reads the headline position from the clicked view's Integer tag. It sends that position with the
 * headline banner type to every HomeFragment in the host activity's fragment manager.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 点击头条：按位置（标题的 tag）交给首页的 onBannerClick
 */
class HeadlineClickListener implements View.OnClickListener {
    private final HomeFragment.HeadlineSection.HeadlineAdapter adapter;

    HeadlineClickListener(HomeFragment.HeadlineSection.HeadlineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The listener holds only the adapter, so it finds HomeFragment through the manager; the
        // view's context must be a FragmentActivity for this cast.
        for (Fragment f : ((FragmentActivity) v.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).onBannerClick(HomeFragment.BANNER_TYPE_HEADLINE, position);
            }
        }
    }
}
