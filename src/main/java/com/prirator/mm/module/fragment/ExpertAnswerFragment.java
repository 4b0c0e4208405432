/*
 * Lists consultations for one expert answer, inflating its root view once and reusing it whenever
 * the view is created again. The answer body and mode flag go into the fragment arguments in
 * newInstance and are read back on the first view creation. Memo-cache data is shown first, and
 * the pull-refresh header then calls requestAnswers through onBaseHeaderRefresh. Replies go to an
 * ExpertAnswerCallback that is given this fragment. refreshAdapter binds the shared items list and
 * switches the empty-state tip.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.common.adapter.ExpertAnswerAdapter;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.ZiXunInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists consultations for one expert answer: the users' questions when isAsk is true, expert
 * replies when false. Data comes from the memo cache first while a pull refresh reloads it from the
 * server; with no cache it is requested at once.
 */
public class ExpertAnswerFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    private View rootView;

    @ViewInject(R.id.listView)
    private ListView listView;
    private ExpertAnswerAdapter adapter;

    // item key
    public static final int ANSWER_MEMO_BASE_KEY = 2045;

    /**
     * Read from the arguments on first view creation, passed to the adapter, and its answer id is
     * sent with every request.
     */
    ExpertAnswer.Body answer;

    // 1 问专家，0 看回复
    boolean isAsk;

    /**
     * The adapter keeps this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<Consultation.Item> items = new ArrayList<Consultation.Item>();

    /**
     * Both values go into the arguments Bundle, so they are still there when the fragment is
     * recreated.
     */
    public static ExpertAnswerFragment newInstance(ExpertAnswer.Body answer, boolean isAsk) {
        ExpertAnswerFragment f = new ExpertAnswerFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable("answer", answer);
        bdl.putBoolean("isAsk", isAsk);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, injection and argument reading happen only for the first view. Later calls
        // return the same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_expert_answer, null);
            ViewUtils.inject(this, rootView);
            super.initErrorTip(ErrorTips.Type.PAY_INFO_NULL);
            super.bindPullRefreshView(listView, rootView);
            readArguments();
        }
        // A retained root may still be attached to its old container, and a View can have only one
        // parent, so it is detached before it is returned.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }
        return rootView;
    }

    private void readArguments() {
        answer = (ExpertAnswer.Body) getArguments().getSerializable("answer");
        isAsk = getArguments().getBoolean("isAsk");

        // 优先从缓存中加载
        loadCachedItems();
    }

    /**
     * 优先从缓存中加载
     */
    private void loadCachedItems() {

        // 从缓存中取数据
        Consultation cache = (Consultation) getDataFromMemo(Consultation.class, ANSWER_MEMO_BASE_KEY + (isAsk ? 1 : 0));
        // The cache key depends on the mode, so the two lists never share an entry: 2045 + 1 =
        // 2046 for questions, 2045 + 0 = 2045 for replies.
        if (cache != null) {
            // Starting a header refresh ends in onBaseHeaderRefresh, which reloads from the server
            // while the cached rows stay on screen.
            mPullRefreshView.headerRefreshing();
            List<Consultation.Item> data = cache.getAdviceinfo();
            items.clear();
            items.addAll(data);
            refreshAdapter();
        } else {
            // Without a cache there is nothing to show, so a blocking loading dialog covers the
            // first request.
            MmApplication.getInstance().showLoading(getActivity());
            requestAnswers();
        }
    }

    /**
     * 下拉刷新，重新请求列表
     */
    public void refreshPullView() {
        // The pull view is only bound inside onCreateView, so this call does nothing before the
        // view exists.
        if (mPullRefreshView != null) {
            mPullRefreshView.headerRefreshing();
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        requestAnswers();
    }

    /**
     * The first call builds the adapter over items and sets the click listener. Later calls only
     * notify.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new ExpertAnswerAdapter(getActivity(), isAsk, answer, items);
            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty list shows a mode-specific hint, and any other size hides it.
        if (items.size() == 0) {
            ErrorTips tips = new ErrorTips();
            tips.setErrorImgResId(R.drawable.no_data_reg_info);
            if (isAsk) {
				tips.setErrorTipTitle("还没有提问，您可以先去提问哦");
			} else {
				tips.setErrorTipTitle("还没有专家回复，您可以去提问哦");
			}
            super.showNoData(tips);
        } else {
            super.hideNoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects positions outside the current list, for example a click arriving after the list
        // was emptied.
        if (position >= items.size() || position < 0) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "famous_expert_qAnda_details");
        ZiXunInfoActivity.start(view.getContext(), items.get(position).getAdviceId());
    }

    private void requestAnswers() {
        // The mode goes out as "1" for questions and "0" for replies. The last two arguments are
        // always "" and "1".
        mHttpEvent.send(new ApiRequest()
                .getExpertAnswerParams(mLoginEvent.getUser().getSessionId(), answer.getAnswerId(), isAsk ? "1" : "0", "", "1"),
                Consultation.class, new ExpertAnswerCallback(this));
    }

}
