/*
 * Shows a ViewPager's pages as a horizontally scrolling row of text tabs and keeps the selected
 * tab in step with the pager. setViewPager binds the pager, registers this view as its page-change
 * listener, and calls notifyDataSetChanged, which builds one TabView per adapter page.
 * setCurrentItem marks one tab selected, moves the pager to that page, and posts a runnable that
 * scrolls to the tab. onMeasure sets maxTabWidth from the width given by the parent, and each
 * TabView reads it to cap its own width. Pager callbacks are passed on to an optional outside
 * listener, and setViewPager must run before setCurrentItem or notifyDataSetChanged.
 */
package com.prirator.mm.common.view.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.StringUtil;
import com.prirator.mm_baseevent.R;

public class FragmentTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    private Context context;
    private static final CharSequence EMPTY_TITLE = "";
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The pending scroll runnable is kept so that a newer selection or a detach can cancel it and
     * an attach can post it again.
     */
    Runnable tabSelector;
    ViewPager viewPager;
    private final LinearLayout tabLayout;
    /**
     * -1 means no cap, and any positive value is the widest a TabView may measure.
     */
    private int maxTabWidth;
    private int selectedTabIndex;
    OnTabReselectedListener onTabReselectedListener;
    /**
     * A single listener instance is shared by every tab that addTab creates.
     */
    private final OnClickListener tabClickListener = new TabClickListener(this);

    public FragmentTabPageIndicator(Context context) {
        this(context, null);
    }

    public FragmentTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        this.context = context;
        tabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        // The tab row wraps its content in width, so it can grow wider than this view and be
        // scrolled.
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.onTabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        boolean isFill = mode == MeasureSpec.EXACTLY;
        // Only an exact width stretches the tab row to fill the view, so the weight-1 tabs split
        // that width between them.
        this.setFillViewport(isFill);
        int count = this.tabLayout.getChildCount();
        // With width 1000 and three or more tabs the cap is 400, and with two tabs it is 500. With
        // one tab, or with an UNSPECIFIED width, the cap is -1.
        if (count > 1 && (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
            if (count > 2) {
                this.maxTabWidth = (int) ((float) MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
            } else {
                this.maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            this.maxTabWidth = -1;
        }

        // If an exact width changes, the current tab is selected again so that its scroll position
        // is recomputed for the new width.
        int oldWidth = this.getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = this.getMeasuredWidth();
        if (isFill && oldWidth != newWidth) {
            this.setCurrentItem(this.selectedTabIndex);
        }

    }

    /**
     * Removing the old runnable before posting a new one means only the latest selection scrolls.
     * Posting runs it later on the message queue rather than during the current call.
     */
    private void scrollToTab(int tabIndex) {
        View tabView = this.tabLayout.getChildAt(tabIndex);
        if (this.tabSelector != null) {
            this.removeCallbacks(this.tabSelector);
        }

        this.tabSelector = new TabSelectorRunnable(this, tabView);
        this.post(tabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the pending runnable, so it is posted again here.
        if (this.tabSelector != null) {
            this.post(this.tabSelector);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.tabSelector != null) {
            this.removeCallbacks(this.tabSelector);
        }

    }

    /**
     * Tabs have width 0 and weight 1 so that they share the row when it fills the viewport. A
     * nonzero icon id is drawn above the text.
     */
    private void addTab(int index, CharSequence text, int iconResId) {
        FragmentTabPageIndicator.TabView tabView = new FragmentTabPageIndicator.TabView(this.getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(this.tabClickListener);
        tabView.setText(text);
        tabView.setTextSize(18F);
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        // On a 1080-pixel screen each side margin is 1080 / 4 * 0.4 = 108. The cast requires the
        // view's context to be an Activity.
        lp.rightMargin = lp.leftMargin = (int) (StringUtil.getScreenWidth((Activity) context) / 4 * 0.4);
        this.tabLayout.addView(tabView, lp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe in the pager reaches this method, so the tab row follows the page the user moves
        // to.
        this.setCurrentItem(position);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }

    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the pager that is already bound does nothing. Otherwise the old pager's listener
        // is cleared before the new pager's adapter is checked.
        if (this.viewPager != view) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }

            PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else {
                this.viewPager = view;
                view.setOnPageChangeListener(this);
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch. A null title becomes empty, and the icon id is 0 when the
        // adapter has no icons.
        this.tabLayout.removeAllViews();
        PagerAdapter adapter = this.viewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }

        int count = adapter.getCount();

        for (int i = 0; i < count; ++i) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }

            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }

            this.addTab(i, title, iconResId);
        }

        // If 5 tabs shrink to 3 and tab 4 was selected, the selection becomes tab 2. With 0 pages
        // the index is kept and no tab gets selected.
        if (count > 0 && this.selectedTabIndex >= count) {
            this.selectedTabIndex = count - 1;
        }

        this.setCurrentItem(this.selectedTabIndex);
        // A new layout makes onMeasure recompute maxTabWidth for the new tab count.
        this.requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        this.setViewPager(view);
        this.setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // The item is not range-checked. An index with no tab leaves every tab unselected, but it
        // is still passed on to the pager.
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            this.selectedTabIndex = item;
            this.viewPager.setCurrentItem(item);
            int tabCount = this.tabLayout.getChildCount();

            for (int i = 0; i < tabCount; ++i) {
                View child = this.tabLayout.getChildAt(i);
                boolean isSelected = i == item;
                child.setSelected(isSelected);
                if (isSelected) {
                    this.scrollToTab(item);
                }
            }

        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * A TabView stores its page index so that a click can be mapped back to a page.
     */
    class TabView extends TextView {
        private int tabIndex;

        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The view is measured first at its natural size. If that is wider than the cap, it is
            // measured again at exactly the cap: with a cap of 400 and text needing 520, the tab
            // becomes 400 wide.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (FragmentTabPageIndicator.this.maxTabWidth > 0 &&
                this.getMeasuredWidth() > FragmentTabPageIndicator.this.maxTabWidth) {
                super.onMeasure(MeasureSpec
                        .makeMeasureSpec(FragmentTabPageIndicator.this.maxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }

        }

        public int getTabIndex() {
            return this.tabIndex;
        }
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

}
