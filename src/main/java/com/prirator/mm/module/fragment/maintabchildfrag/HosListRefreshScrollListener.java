/*
 * On each scroll callback, enables pull-to-refresh on the AbPullToRefreshView that directly wraps
 * hosListView only while the list is at its top.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.widget.AbsListView;

import com.ab.view.pullview.AbPullToRefreshView;

/**
 * 列表回到顶部时才允许下拉刷新
 */
class HosListRefreshScrollListener implements AbsListView.OnScrollListener {
    private final HomeFragment fragment;

    HosListRefreshScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At top means the first item is showing and its top edge is not above the list, or the
        // list has no children. For example, firstVisibleItem 0 with a child top of -12 disables
        // refresh.
        boolean atTop = firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0);
        ((AbPullToRefreshView) fragment.hosListView.getParent()).setPullRefreshEnable(atTop);
    }
}
