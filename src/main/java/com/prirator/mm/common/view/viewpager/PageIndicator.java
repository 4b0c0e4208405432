/*
 * An indicator kept in step with a ViewPager by listening to its page changes.
 */
package com.prirator.mm.common.view.viewpager;

import android.support.v4.view.ViewPager;

/**
 * 与 ViewPager 同步的页面指示器。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
