// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, served by no registry).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
