/*
 * Gives a fragment the same pull-to-refresh list setup. Once its view exists, onViewCreated calls
 * bindView, which passes mRootView to bindSwipeView to find and configure the refresh layout and
 * the RecyclerView and to inflate an empty-state view. setAdapterData builds the adapter on its
 * first call, attaches it and registers the subclass's item-click listener; later calls swap the
 * data. Pulling runs initData and closes the indicator, and showProgress defers to the base
 * fragment unless a pull is already spinning. Data passed before onViewCreated is dropped, because
 * swipeTarget is still null then.
 */
package com.health.internethospital.baseframework.base;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public abstract class BaseListFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends BaseFragment<V, P> implements IRefreshView {

    protected BaseQuickAdapter listAdapter;

    protected SmartRefreshLayout mRefreshLayout;

    protected RecyclerView swipeTarget;

    protected View noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the base class has handled the new view; bindView reads mRootView,
        // so mRootView must already point at the inflated layout.
        bindView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 刷新数据
     */
    @Override
    public void setAdapterData(List dataList) {

        // On the first call the data is set even when it is null or empty, and the empty view is
        // installed, so it appears whenever no rows exist. Later calls only replace the data and
        // notify the adapter.
        if (swipeTarget != null) {
            if (swipeTarget.getAdapter() == null) {
                listAdapter = getListAdapter();

                listAdapter.setNewData(dataList);

                if (noDataView != null) {
                    listAdapter.setEmptyView(noDataView);
                    listAdapter.setHeaderFooterEmpty(true,true);
                }
                swipeTarget.setAdapter(listAdapter);
            } else {
                listAdapter.setNewData(dataList);
                swipeTarget.getAdapter().notifyDataSetChanged();
            }
            // Runs on every call, so each time the listener is replaced by a fresh one from
            // setItemListener.
            listAdapter.setOnItemClickListener(setItemListener());
        }
    }

    /**
     * 此处进项view初始化，如recycleview等操作
     */
    @Override
    protected void bindView(Bundle view) {
        bindSwipeView(mRootView);
    }


    /**
     * 设置swipyreflash 和recycleview基本项目
     */
    protected void bindSwipeView(View rootView) {
        // Each id is optional: a missing one leaves its field null and skips its setup.
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        swipeTarget = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        if (swipeTarget != null) {
            if (getLayoutManger() != null) {
                swipeTarget.setLayoutManager(getLayoutManger());
            } else {
                // getActivity() supplies the context here and at the divider and inflater below,
                // so binding needs the fragment to be attached.
                swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            swipeTarget.setHasFixedSize(true);
            if (getRecyclerViewItemDecoration() != null) {
                swipeTarget.addItemDecoration(getRecyclerViewItemDecoration());
            } else {
                swipeTarget.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }

            if (getFastScrollListener() != null) {
                swipeTarget.addOnScrollListener(getFastScrollListener());
            }

            // With attachToRoot false the parent only supplies layout params; setAdapterData later
            // hands this view to the adapter.
            noDataView = getActivity().getLayoutInflater().inflate(R.layout.view_no_data_list, (ViewGroup) swipeTarget.getParent(), false);
        }
        if (mRefreshLayout != null) {
            // Without a swipe_refresh_header no listener is set, so a pull never calls onRefresh.
            if (rootView.findViewById(R.id.swipe_refresh_header) != null) {

                mRefreshLayout.setOnRefreshListener(this);
            }
        }
    }

    /**
     * This click listener is attached in setAdapterData, not during view binding.
     */
    protected abstract BaseQuickAdapter.OnItemClickListener setItemListener();

    private RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        // The null return makes bindSwipeView add a vertical DividerItemDecoration.
        return null;
    }

    /**
     * 设置recyclerview滚动监听
     */
    public RecyclerView.OnScrollListener getFastScrollListener() {
        // A null return means bindSwipeView adds no scroll listener.
        return null;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return super.getPresenterFactory();
    }

    @Override
    public P getMvpPresenter() {
        return super.getMvpPresenter();
    }

    /**
     * 设置layout，部署为网格或者瀑布等，默认为线性布局
     */
    protected RecyclerView.LayoutManager getLayoutManger() {
        return null;
    }

    @Override
    public synchronized void showProgress() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                return;
            }
        }
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        // Closing the pull indicator as well ensures that a load started by a pull stops its
        // header.
        super.hideProgress();
        refreshComplete();
    }


    @Override
    public void onRefresh(RefreshLayout refresh) {
        // initData runs first, and the indicator is closed as soon as it returns.
        initData();
        refreshComplete();
    }

    @Override
    public void refreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadMoreComplete() {
        // Does nothing when the layout has no refreshLayout.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }
}
