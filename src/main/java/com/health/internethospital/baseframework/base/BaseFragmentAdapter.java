/*
 * Supplies ViewPager pages from a list that a subclass fills. Either public constructor picks the
 * matching FragmentManager (the activity's own or the fragment's child manager) and hands it, with
 * the list, to init. getItem and getCount then read that list by position.
 */
package com.health.internethospital.baseframework.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器基类：页面由子类在 init 中按顺序加入
 */
public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private BaseFragmentAdapter(FragmentManager manager) {
        super(manager);
        // init runs inside the superclass constructor. The fragments field is already set at that
        // point, but subclass field initializers and subclass constructor bodies have not run yet,
        // so subclass state cannot be relied on in init.
        init(manager, fragments);
    }

    protected abstract void init(FragmentManager manager, List fragments);

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
