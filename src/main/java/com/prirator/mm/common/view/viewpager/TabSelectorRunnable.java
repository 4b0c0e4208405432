/*
 * Scrolls the indicator so that the given tab is centred.
 */
package com.prirator.mm.common.view.viewpager;

import android.view.View;

/**
 * 把选中的标签滚到指示器中间。
 */
public class TabSelectorRunnable implements Runnable {

    private final FragmentTabPageIndicator indicator;
    private final View tabView;

    public TabSelectorRunnable(FragmentTabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // With tab left 400, tab width 100 and indicator width 300, this gives 400 − 100 = 300.
        int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        // Clears the pending reference, marking that no scroll is queued any more.
        indicator.tabSelector = null;
    }
}
