/*
 * Pager adapter for the "Mine" screen. It adds nothing to FragmentTabsAdapter, so titles and
 * fragments pair up by index in the same way.
 */
package com.prirator.mm.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * “我的”页面的 Fragment 适配器：标题与 Fragment 按顺序对应（同 FragmentTabsAdapter）。
 */
public class MinePagerAdapter extends FragmentTabsAdapter {

    public MinePagerAdapter(FragmentManager fm, String[] titles, ArrayList<? extends Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
