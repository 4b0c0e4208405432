/*
 * Handles the reply for one expert Q&A tab. It always dismisses the loading dialog first. If the
 * fragment still has a view, it ends the pull-to-refresh header, caches the reply as JSON,
 * replaces the fragment's items and lets ExpertAnswerActivity update its tab counts. An error
 * without data becomes a toast, and in both cases the adapter is refreshed.
 */
package com.prirator.mm.module.fragment;

import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.http.RequestError;
import com.prirator.mm.http.ResponseListener;
import com.prirator.mm.module.activity.ExpertAnswerActivity;

/**
 * 专家主页一个标签（提问或专家回复）的应答：列表存入缓存并显示，专家主页的标签计数与提问按钮随之更新
 */
class ExpertAnswerCallback extends ResponseListener<Consultation> {

    private final ExpertAnswerFragment fragment;

    ExpertAnswerCallback(ExpertAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onRequestReturned(Consultation data, boolean resultLoadedFromCache, RequestError error) {
        MmApplication.getInstance().dismissLoading();
        // A null view means the fragment's view is gone, so none of the view work below runs.
        if (fragment.getView() == null) {
            return;
        }
        ((AbPullToRefreshView) fragment.getView().findViewById(R.id.mPullRefreshView)).onHeaderRefreshFinish();
        if (data != null) {
            // The cache key ends in 1 for the asking tab and 0 for the answer tab, which keeps the
            // two tabs' data apart.
            DataCacheUtil.getInstance().addOrUpdateDataToMemoryCache(Consultation.class,
                    ExpertAnswerFragment.ANSWER_MEMO_BASE_KEY + (fragment.isAsk ? 1 : 0), JSON.toJSONString(data));
            fragment.items.clear();
            fragment.items.addAll(data.getAdviceinfo());
            if (fragment.getActivity() instanceof ExpertAnswerActivity) {
                ((ExpertAnswerActivity) fragment.getActivity()).updateTabs(data.getAdvicecountinfo().getADVICECOUNT(),
                        data.getAdvicecountinfo().getADVICEREPLYCOUNT(), data.getExpertendflag(), fragment.answer);
            }
        } else if (error != null) {
            MmApplication.getInstance().showToast(error.getMessage(), Toast.LENGTH_SHORT);
        }
        fragment.refreshAdapter();
    }
}
