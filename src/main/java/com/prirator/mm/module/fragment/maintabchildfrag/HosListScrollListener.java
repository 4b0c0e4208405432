/*
 * Pauses the fragment's Glide requests while the list flings and resumes them on every other
 * scroll state. Glide.with(fragment) ties these requests to the fragment.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * 列表快速滑动时暂停加载图片，停下后继续
 */
class HosListScrollListener implements AbsListView.OnScrollListener {
    private final HomeFragment fragment;

    HosListScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(fragment).pauseRequests();
        } else {
            // Both idle and touch scrolling resume requests, so images keep loading while a finger
            // drags the list.
            Glide.with(fragment).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
