/*
 * Shows a pedometer ranking list for the tab whose fragment tag is stored in userTag, with a tips
 * row for the current user's own rank. Data loads only once, on the first time the fragment is
 * both visible and has its view. Memory-cached data is used if present; otherwise a progress
 * dialog appears and the server is asked. Pull-to-refresh sends the same request again, and
 * refreshList redraws both the list and the tips row from topRangeList.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.TopRangeAdapter;
import com.prirator.mm.request.RequestBuilder;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.pedometer.PedometerTopRange;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description: 模块-我的健康-Top排名
 *
 */

public class MyHealthTopRangeFragment extends BasicFragment {

    // Views
    @ViewInject (R.id.top_range_lv)
    private ListView topRangeListView;
    @ViewInject (R.id.fragment_top_range_tips_rl)
    private RelativeLayout tipsLayout;
    @ViewInject (R.id.fragment_top_range_tips_info)
    private TextView tipsInfo;
    @ViewInject (R.id.fragment_top_range_tips_num)
    private TextView tipsNum;

    private View rootView;

    private TopRangeAdapter adapter;
    List<PedometerTopRange> topRangeList;

    /**
     * Stays false until onCreate runs; setUserVisibleHint uses it to tell whether it is being
     * called before the fragment is set up.
     */
    protected boolean created = false;
    /**
     * Makes loadData run at most once for the life of this retained instance.
     */
    private boolean loadPending = true;

    /**
     * Replaced by the fragment tag before onCreate; it is the cache key source and the first
     * request parameter.
     */
    String userTag = "0";

    public static MyHealthTopRangeFragment newInstance () {
        MyHealthTopRangeFragment fragment = new MyHealthTopRangeFragment();
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, fields such as rootView and topRangeList survive a
        // configuration change.
        this.setRetainInstance(true);
        created = true;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated and injected only once, then reused on later onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_health_top_range, null);

            // Views inject
            ViewUtils.inject(this, rootView);
            super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);

            super.bindPullRefreshView(topRangeListView, rootView);
        }

        // A reused view may still be attached to its old container, and a View cannot be added to
        // two parents, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Re-applies the current hint now that rootView exists, so a page that was already visible
        // gets its first load here.
        this.setUserVisibleHint(getUserVisibleHint());

        return rootView;
    }

    private void logTag () {
        Log.d("aaa", "tag : " + userTag);
    }

    // 加载数据
    private void loadData () {
        // The cache is looked up with userTag's hash, which is 48 for the default "0", so each tab
        // keeps its own cached list.
        DataReceiver dataReceiver = (DataReceiver) getDataFromMemo(DataReceiver.class, new MemoDataCallback(this), userTag.hashCode());
        if (dataReceiver != null) {
            topRangeList = (dataReceiver.getBody());
        }

        // 如果已经有内存数据,更新listview
        if (topRangeList != null && topRangeList.size() != 0) {
            refreshList();
            // 有内存数据做下拉刷新功能
            mPullRefreshView.onHeaderRefreshFinish();
        } else {
            // No cached rows exist, so a progress dialog is shown while the server request runs.
            MmApplication.getInstance().showProgress((Context) getActivity());
            // 切换后请求数据
            requestTopRange();
        }
    }

    private void requestTopRange () {
        mHttpEvent.request(new RequestBuilder().getTopRangeParams(userTag, "", "100"), DataReceiver.class, new TopRangeResponseCallback(this));
    }

    @Override
    public void onResume () {
        // The flag is set before super.onResume so the base class sees it during that call.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Called before onCreate, when the tag is already known, so only the tag is recorded.
        if (!created) { // 还没执行onCreate
            userTag = this.getTag();
            return;
        }
        if (isVisibleToUser && rootView != null) {
            if (loadPending) {
                loadPending = false;
                loadData();
            }
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }

    }

    /**
     * Description: 刷新列表
     */
    final void refreshList () {
        if (getActivity() == null) {
            return;
        }
        // An empty or null list hides the tips row. This matters because updateTips walks
        // topRangeList whenever it is made visible.
        if (topRangeList == null || topRangeList.size() == 0) {
            super.showNoData(errorTip);
            updateTips(View.GONE);
        } else {
            super.hideNoData();
            updateTips(View.VISIBLE);
        }

        // The adapter is built once with the current user's id number. Later refreshes only swap
        // in the new list.
        if (adapter == null) {
            adapter = new TopRangeAdapter(getActivity(), topRangeList, mLoginEvent.getCurrentUser().getIdNo());
            topRangeListView.setAdapter(adapter);
        } else {
            adapter.setTopRangeList(topRangeList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Description: 更新排名提示
     *
     * @param vis View状态
     */
    private void updateTips (int vis) {
        tipsLayout.setVisibility(vis);
        if (vis == View.GONE) {
            return;
        }
        PedometerTopRange topRange = null;
        // The first entry whose trimmed id number equals the logged-in user's id number is taken
        // as the user's own rank.
        for (int i = 0; i < topRangeList.size(); i++) {
            String idNo = topRangeList.get(i).getIdNo().trim();
            if (mLoginEvent.getCurrentUser().getIdNo().equals(idNo)) {
                topRange = topRangeList.get(i);
                break;
            }
        }
        if (topRange != null) {
            // 显示当前用户的排名
            tipsInfo.setVisibility(View.VISIBLE);
            tipsInfo.setText("您" + topRange.showTipsTx(userTag) + "的步行" + topRange.getTotalSteps() + "     行程"
                    + topRange.getTotalDistance() + "公里");
            tipsNum.setText(topRange.showTipsTx(userTag) + "排名 " + topRange.getOrderNo());
        } else {
            tipsInfo.setVisibility(View.GONE);
            // A blank entry is made only so showTipsTx can supply the prefix for the no-record
            // text.
            topRange = new PedometerTopRange();
            tipsNum.setText(topRange.showTipsTx(userTag) + "暂无记录");
        }
    }

    @Override
    protected void onBaseHeaderRefresh (AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Each pull-down sends a fresh request and skips the memory cache.
        requestTopRange();
    }

}
