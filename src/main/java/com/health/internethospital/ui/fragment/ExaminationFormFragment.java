/*
 * Supplies the view_swipe_list layout to BaseListFragment, returns null for both the adapter and
 * the item listener, and ignores load-more events.
 */
package com.health.internethospital.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseListFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ExaminationFormFragment extends BaseListFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_swipe_list;
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener setItemListener() {
        return null;
    }

    @Override
    public BaseQuickAdapter getListAdapter() {
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
