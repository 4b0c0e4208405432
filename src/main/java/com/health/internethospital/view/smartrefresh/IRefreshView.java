/*
 * Contract for a pull-to-refresh list screen that is itself the refresh and load-more listener,
 * hands out its adapter, takes new list data and is told when each load ends.
 */
package com.health.internethospital.view.smartrefresh;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.internethospital.baseframework.base.BaseMvpView;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 下拉刷新列表页面
 */
public interface IRefreshView extends BaseMvpView, OnRefreshListener, OnLoadMoreListener {

    BaseQuickAdapter getListAdapter();

    void setAdapterData(List dataList);

    void refreshComplete();

    void loadMoreComplete();
}
