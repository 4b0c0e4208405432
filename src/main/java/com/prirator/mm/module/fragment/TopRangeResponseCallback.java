/*
 * Handles the step-ranking response for MyHealthTopRangeFragment. On code 1 with data, it parses
 * the PedometerTopRange list into the fragment's topRangeList and stores the whole receiver as
 * JSON in the memory cache. Any other code toasts the server message. Success and network failure
 * both end in finish, which redraws the list and closes the pull-to-refresh header. The fragment
 * is held weakly, and each callback returns early once it has been collected.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.pedometer.PedometerTopRange;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

import java.lang.ref.WeakReference;

/**
 * 计步排行榜的应答：取到的排名存入内存缓存（按 userTag），交给 MyHealthTopRangeFragment 显示，并收起下拉刷新
 */
class TopRangeResponseCallback extends RequestCallback {

    private final WeakReference<MyHealthTopRangeFragment> fragment;

    TopRangeResponseCallback(MyHealthTopRangeFragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        MyHealthTopRangeFragment f = fragment.get();
        if (f == null) {
            return;
        }
        if (code == 1 && data != null) {
            DataReceiver receiver = (DataReceiver) data;
            f.topRangeList = JsonUtils.getDataList(receiver, PedometerTopRange.class);
            // The cache key is userTag.hashCode(), so a later response for the same userTag is
            // stored under the same key.
            DataCacheUtil.getInstance().addOrUpdateDataToMemoryCache(DataReceiver.class, f.userTag.hashCode(),
                    JSON.toJSONString(receiver));
        } else {
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
        }
        // Also runs after a non-1 code, so the list redraws with whatever topRangeList already
        // held.
        finish(f);
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        MyHealthTopRangeFragment f = fragment.get();
        if (f != null) {
            finish(f);
        }
    }

    private void finish(MyHealthTopRangeFragment f) {
        f.refreshList();
        View root = f.getView();
        // getView returns null after the fragment's view is destroyed, so the header is reset only
        // while the layout exists.
        if (root != null) {
            ((AbPullToRefreshView) root.findViewById(R.id.mPullRefreshView)).onHeaderRefreshFinish();
        }
    }
}
