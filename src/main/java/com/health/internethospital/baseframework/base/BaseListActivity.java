/*
 * Turns an activity into a pull-to-refresh list screen. bindRefreshView finds the refresh layout
 * and the RecyclerView by id, then sets their layout manager, divider, touch and scroll listeners
 * and prepares an empty-state view. setAdapterData sends each data list into one adapter, which is
 * built on the first call and reused afterwards. A pull gesture runs initData and closes the
 * indicator, and showProgress opens no loading dialog while that indicator is spinning. bindView
 * must run before setAdapterData, because with no RecyclerView bound the data is dropped.
 */
package com.health.internethospital.baseframework.base;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.factory.PresenterMvpFactory;
import com.health.internethospital.view.smartrefresh.IRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public abstract class BaseListActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends BaseActivity<V, P> implements IRefreshView {


    /**
     * Built lazily by setAdapterData through getListAdapter; it stays null until the first call
     * made with a bound RecyclerView.
     */
    protected BaseQuickAdapter listAdapter;

    protected SmartRefreshLayout mRefreshLayout;

    protected RecyclerView swipeTarget;

    /**
     * Empty-state view inflated once in bindRefreshView; the adapter shows it whenever its data is
     * null or empty.
     */
    protected View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {

        bindRefreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return super.getPresenterFactory();
    }

    @Override
    public P getMvpPresenter() {
        // Logs every call under the perfect-mvp tag, then delegates unchanged to the base class.
        Log.e("perfect-mvp", "V getMvpPresenter");
        return super.getMvpPresenter();
    }


    protected void bindRefreshView() {
        // Both ids are optional: if the layout lacks one, its block below is skipped and its field
        // stays null.
        mRefreshLayout = $(R.id.refreshLayout);

        swipeTarget = $(R.id.swipe_target);
        if (swipeTarget != null) {
            // A subclass can return a grid or staggered manager; a null result falls back to a
            // vertical linear list.
            if (getLayoutManger() != null) {
                swipeTarget.setLayoutManager(getLayoutManger());
            } else {
                swipeTarget.setLayoutManager(new LinearLayoutManager(this));
            }

            swipeTarget.setHasFixedSize(true);
            if (getRecyclerViewItemDecoration() != null) {
                swipeTarget.addItemDecoration(getRecyclerViewItemDecoration());
            } else {
                swipeTarget.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            swipeTarget.addOnItemTouchListener(setItemListener());

            if (getFastScrollListener() != null) {
                swipeTarget.addOnScrollListener(getFastScrollListener());
            }

            // Passing the parent with attachToRoot false only gives the view its layout params;
            // the view is not added to the hierarchy.
            noDataView = getLayoutInflater().inflate(R.layout.view_no_data_list, (ViewGroup) swipeTarget.getParent(), false);
        }

        if (mRefreshLayout != null) {
            // The refresh listener is attached only when a swipe_refresh_header exists, so without
            // it pulling never reaches onRefresh; load-more is always switched off.
            if (findViewById(R.id.swipe_refresh_header) != null) {

                mRefreshLayout.setOnRefreshListener(this);
            }
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void setAdapterData(List dataList) {
        if (swipeTarget != null) {
            if (swipeTarget.getAdapter() == null) {
                listAdapter = getListAdapter();
                if (dataList != null && dataList.size() > 0) {
                    listAdapter.setNewData(dataList);
                } else {
                    if (noDataView != null) {
                        listAdapter.setEmptyView(noDataView);
                        listAdapter.setHeaderFooterEmpty(true,true);
                    }
                }
                swipeTarget.setAdapter(listAdapter);
            } else {
                if (dataList != null && dataList.size() > 0) {
                    listAdapter.setNewData(dataList);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                } else {
                    // A null or empty list still replaces the old rows, so stale items vanish and
                    // the empty view is shown.
                    listAdapter.setNewData(dataList);
                    if (noDataView != null) {
                        listAdapter.setEmptyView(noDataView);
                        listAdapter.setHeaderFooterEmpty(true,true);
                    }
                }
            }
        }
    }

    @Override
    public void refreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        initData();
        refreshComplete();
    }

    @Override
    public void showProgress() {
        if (mRefreshLayout != null) {
            // During a pull the header already shows progress, so the dialog is skipped.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                return;
            }
        }
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        // Closes the dialog and also any pull indicator, so a load that a pull started ends its
        // header too.
        hideLoadingDialog();
        refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Subclasses supply the touch listener that bindRefreshView registers on the RecyclerView.
     */
    protected abstract RecyclerView.OnItemTouchListener setItemListener();


    private RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        // The null return makes bindRefreshView add a vertical DividerItemDecoration.
        return null;
    }

    /**
     * 设置recyclerview滚动监听
     */
    public RecyclerView.OnScrollListener getFastScrollListener() {
        // A null return means bindRefreshView adds no scroll listener.
        return null;
    }

    /**
     * 设置layout，部署为网格或者瀑布等，默认为线性布局
     */
    protected RecyclerView.LayoutManager getLayoutManger() {
        return null;
    }

}
