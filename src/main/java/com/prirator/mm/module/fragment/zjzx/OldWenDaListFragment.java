/*
 * Shows expert answers for one department passed in through newInstance, ten rows per page, with
 * load-more but no pull-to-refresh. onCreateView reads the department name from the arguments,
 * defaulting to an empty string, and the name decides the list type: "H" when it is empty, "A"
 * otherwise. loadDate posts the request with a string page number. Its success callback replaces
 * or appends rows, and refreshListView then redraws the list and toggles the placeholder. Tapping
 * a row opens WenDaDetailActivity for that entry through onItemClick.
 */
package com.prirator.mm.module.fragment.zjzx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.zjwd.GetExpertsAnswerListAllNew;
import com.prirator.mm.common.adapter.ExpertsWenDaListAdapter;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.WenDaDetailActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.http.CallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class OldWenDaListFragment extends BasicFragment implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.swipe_target)
    RecyclerView rc;
    @BindView(R.id.loadLayout)
    SmartRefreshLayout loadLayout;
    @BindView(R.id.img_error)
    ImageView imgError;
    @BindView(R.id.tv_error)
    TextView tvError;

    private ExpertsWenDaListAdapter mAdapter;

    Unbinder unbinder;

    /**
     * Never null after onCreateView. An empty name selects the "H" list type and is sent as the
     * department name.
     */
    private String deptName = "";

    /**
     * Arguments are kept when the system re-creates the fragment, which is why the name travels in
     * a Bundle under the key "deptName" rather than through a constructor.
     */
    public static OldWenDaListFragment newInstance(String deptName) {
        Bundle args = new Bundle();
        args.putString("deptName", deptName);
        OldWenDaListFragment fragment = new OldWenDaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_wenda_list, null);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            deptName = getArguments().getString("deptName");
        }
        // getString returns null when the key is missing or holds null, so the name is set to an
        // empty string here.
        if (deptName == null)
            deptName = "";

        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ExpertsWenDaListAdapter();
        rc.setAdapter(mAdapter);

        loadLayout.setEnableRefresh(false);
        loadLayout.setEnableLoadMore(true);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Row clicks from the adapter arrive at this fragment's onItemClick.
        mAdapter.setItemClickListener(this);

        // Loads page "1" on every view creation, unlike OldWenDaFragment, which waits until the
        // fragment is visible.
        loadDate("1");

        return view;
    }

    private void loadDate(String pageNo) {
        GetExpertsAnswerListAllNew answerListAllNew = new GetExpertsAnswerListAllNew();
        answerListAllNew.deptName = deptName;
        // Example: deptName "" sends "H"; any non-empty name sends "A" together with that name.
        answerListAllNew.listType = TextUtils.isEmpty(answerListAllNew.deptName) ? "H": "A";
        answerListAllNew.pageNo = pageNo;
        answerListAllNew.pageSize = "10";
        answerListAllNew.post(new CallBack<List<ExpertsAnswerBody>>() {
            @Override
            protected void onResponse(Response<List<ExpertsAnswerBody>> response) {
                if (loadLayout == null) {
                    return;
                }
                List<ExpertsAnswerBody> body = response.getRspData();
                // Pages "1" and "" start over by clearing the rows; higher pages are appended to
                // what is already shown.
                if (pageNo.equals("") || pageNo.equals("1")) {
                    mAdapter.getList().clear();
                }
                mAdapter.getList().addAll(body);
                refreshListView();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (res == null)
                    return;
                if (loadLayout == null)
                    return;
                loadLayout.finishLoadMore();
                // A response code of 0 shows the failed image with the server's message; the list
                // itself stays visible underneath.
                if (res.getRspCode() == 0) {
                    imgError.setImageResource(R.drawable.no_data_reg_failed);
                    imgError.setVisibility(View.VISIBLE);
                    tvError.setText(res.getRspMsg());
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike OldWenDaFragment, the base failure handler runs even if the views are
                // already unbound.
                super.onFailure(call, e);
                if (loadLayout == null)
                    return;

                loadLayout.finishLoadMore();
                imgError.setImageResource(R.drawable.no_data_net_error);
                imgError.setVisibility(View.VISIBLE);
                tvError.setText("请检查网络");
                tvError.setVisibility(View.VISIBLE);
            }
        });
    }

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Example: 10 rows requests page 2; 15 rows shows a toast and stops; 0 rows requests
            // page 1, which clears and reloads.
            if (mAdapter.getList().size() % 10 != 0) {
                AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
                loadLayout.finishLoadMore();
            } else {
                int pageNo = mAdapter.getList().size() / 10 + 1;
                loadDate(pageNo + "");
            }
        }
    };

    /**
     * 更新数据
     */
    private void refreshListView() {
        MmApplication.getInstance().dismissProgressDialog();

        if (loadLayout.isLoading()) {
            loadLayout.finishLoadMore();
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        // A non-empty result hides any earlier error views. loadDate does not hide them, so this
        // is the only place that clears them after an error.
        if (mAdapter.getList().size() > 0) {
            imgError.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        } else {
            imgError.setImageResource(R.drawable.no_data_reg_info);
            imgError.setVisibility(View.VISIBLE);
            tvError.setText("暂无数据");
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which makes any late callbacks return early.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position, Object entity) {
        // Clicks are ignored unless the row entity is an ExpertsAnswerBody.
        if (entity instanceof ExpertsAnswerBody) {
            ExpertsAnswerBody body = (ExpertsAnswerBody) entity;
            // The row entity is passed as it is to WenDaDetailActivity.start, together with the
            // fragment's context.
            WenDaDetailActivity.start(getContext(), body);
        }
    }
}
