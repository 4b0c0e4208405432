// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, served by no registry).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Declares eight methods, where the library's RefreshLayout has many more.
 */
public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean autoRefresh();

    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();
}
