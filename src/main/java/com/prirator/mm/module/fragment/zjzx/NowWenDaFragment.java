/*
 * Shows a paged list of expert answers requested with list type "W" and no department name, ten
 * rows per page, inside a pull-to-refresh layout. onCreateView binds the views, sets up the
 * adapter through initView, starts the first request and wires the refresh, load-more and
 * error-retry handlers, and each of these paths ends in getData. getData reads the shared
 * pageIndex field to choose the page to request. Its callback clears the adapter only when
 * pageIndex is 1 and otherwise appends. The public static doRefresh flag makes the next onStart
 * reload once and then resets it.
 */
package com.prirator.mm.module.fragment.zjzx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.zjwd.GetExpertsAnswerListAllNew;
import com.prirator.mm.common.adapter.ExpertsWenDaListAdapter;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class NowWenDaFragment extends BasicFragment {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.loadLayout)
    SmartRefreshLayout loadLayout;
    @BindView(R.id.img_error)
    ImageView imgError;
    @BindView(R.id.tv_error)
    TextView tvError;

    private ExpertsWenDaListAdapter expertAdapter;
    Unbinder unbinder;


    /**
     * Shared by every instance of this class; onStart reloads once when it is true and then sets
     * it back to false.
     */
    public static boolean doRefresh = false;

    /**
     * 1-based page number sent as pageNo. Pull-to-refresh sets it to 1, load-more derives it from
     * the row count, and the error retry reuses whatever value it already holds.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now_wenda_list, null);
        // Binding must come before initView and getData, because both of them touch the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        getData();


        loadLayout.setEnableLoadMore(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);

        // Both error views share one listener. The switch has only a default branch, so a tap on
        // either view does the same thing: start the refresh animation and re-request the current
        // pageIndex.
        NoDoubleOnClickListener listener = new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                switch (v.getId()) {
                    default:
                        loadLayout.autoRefresh();
                        getData();
                        break;
                }
            }
        };
        imgError.setOnClickListener(listener);
        tvError.setOnClickListener(listener);


        return view;
    }


    /**
     * 获取专家问答列表
     */
    private void getData() {
        imgError.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        MmApplication.getInstance().showProgressDialog(getContext());
        GetExpertsAnswerListAllNew answerListAll = new GetExpertsAnswerListAllNew();
        answerListAll.deptName = "";
        answerListAll.listType = "W";
        // Example: with pageIndex 3 the request sends pageNo "3" and pageSize "10".
        answerListAll.pageNo = pageIndex + "";
        answerListAll.pageSize = "10";
        answerListAll.post(new CallBack<List<ExpertsAnswerBody>>() {
            @Override
            protected void onResponse(Response<List<ExpertsAnswerBody>> response) {
                // The response can arrive after onDestroyView has unbound the views and set
                // loadLayout to null; returning here keeps the callback away from cleared fields.
                if (loadLayout==null)
                    return;
                List<ExpertsAnswerBody> body = response.getRspData();
                // The first page replaces all shown rows; later pages are appended.
                if (pageIndex == 1)
                    expertAdapter.getList().clear();
                expertAdapter.addList(body);
                expertAdapter.notifyDataSetChanged();

                // Both finish calls run whichever gesture started the request, so the spinner
                // stops after a refresh and after a load-more alike.
                loadLayout.finishRefresh();
                loadLayout.finishLoadMore();
                // An empty list shows the no-data placeholder.
                if (expertAdapter.getList().size() == 0) {
                    imgError.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.VISIBLE);
                    imgError.setImageResource(R.drawable.no_data_reg_info);
                    tvError.setText("暂无数据");
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // res is inherited from CallBack; when it is null the method returns without
                // changing any view.
                if (res == null)
                    return;
                if (loadLayout==null)
                    return;

                // A response code of 0 shows the failed-request image together with the server's
                // message text.
                if (res.getRspCode() == 0) {
                    imgError.setImageResource(R.drawable.no_data_reg_failed);
                    imgError.setVisibility(View.VISIBLE);
                    tvError.setText(res.getRspMsg());
                    tvError.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                if (loadLayout==null)
                    return;

                loadLayout.finishRefresh();
                loadLayout.finishLoadMore();

                // After a network failure the rows already loaded stay in the adapter. Only the
                // error image and the tap-to-retry text are made visible.
                expertAdapter.notifyDataSetChanged();
                imgError.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.VISIBLE);
                imgError.setImageResource(R.drawable.no_data_net_error);
                tvError.setText("请检查网络,点击重试");
            }
        });

    }

    /**
     * Must run before getData so that expertAdapter is non-null when a response arrives.
     */
    private void initView() {

        expertAdapter = new ExpertsWenDaListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expertAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is the condition the callbacks detect with
        // their loadLayout null checks.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // expertAdapter stays null until onCreateView has run, so a start before the view exists
        // skips the reload.
        if (expertAdapter==null)
            return;
        if (doRefresh) {
            getData();
            doRefresh = false;
        }
    }

    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // A row count that is not a multiple of 10 means the last page came back short, so
            // there is nothing more to fetch. Example: 20 rows gives 20 / 10 = 2, so pageIndex
            // becomes 3; 25 rows stops with the toast; 0 rows requests page 1 again.
            if (expertAdapter.getList().size() % 10 != 0) {
                UtilApp.showToast("暂无更多数据");
                loadLayout.finishLoadMore();
                return;
            }
            pageIndex = expertAdapter.getList().size() / 10;
            pageIndex++;
            getData();
        }
    };

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Resetting to 1 makes the callback replace the list instead of appending to it.
            pageIndex = 1;
            getData();
        }
    };


}
