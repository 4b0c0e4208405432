/*
 * A tab bar from a caller's layout. initIndicator inflates the layout and maps the view ids, in
 * page order, to page indexes. Tab clicks move the pager, and the pager's page changes mark the
 * matching tab as selected. setViewPager registers this view as the pager's listener and forwards
 * scroll and selection events to any listener given through setOnPageChangeListener.
 */
package com.prirator.mm.common.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 用布局做的标签栏：initIndicator 给布局和各标签的 id（与页面顺序相同），点击标签翻页，翻页时选中对应标签。
 */
public class NewFragmentTabPageIndicator extends FrameLayout implements PageIndicator {

    /**
     * Empty until initIndicator runs, so selectTab does nothing before then.
     */
    private int[] tabIds = new int[0];
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public NewFragmentTabPageIndicator(Context context) {
        super(context);
    }

    public NewFragmentTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initIndicator(int layoutId, int[] ids) {
        // Clears earlier content, so calling this again does not stack layouts.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        tabIds = ids;
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            View tab = findViewById(ids[i]);
            // An id not found in the layout is skipped without error.
            if (tab != null) {
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click before setViewPager is ignored.
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
            }
        }
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = findViewById(tabIds[i]);
            if (tab != null) {
                // The selected state lets the tab's selector drawables mark the current page.
                tab.setSelected(i == position);
            }
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // Uses the pager's single-listener setter, which replaces a listener set the same way
        // before. Callers who need page events register them here instead, and they are forwarded.
        view.setOnPageChangeListener(this);
        selectTab(view.getCurrentItem());
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Binding first ensures viewPager is set before setCurrentItem uses it.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Requires setViewPager to have been called.
        viewPager.setCurrentItem(item);
        selectTab(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the tabs before forwarding, so the forwarded listener sees the new selection.
        selectTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
