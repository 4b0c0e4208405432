/*
 * Shows a paged list of expert answers requested with list type "H" and no department name, ten
 * rows per page. A header of departments is fetched separately by getLastDept with endNum "9".
 * Pull-to-refresh is off; requests come from load-more, a tap on the error views, the fragment
 * becoming visible, or onStart when the static doRefresh flag is set. loadDate takes the page as a
 * string and clears the adapter for "1" or "", appending otherwise. refreshListView then redraws
 * the list and toggles the empty placeholder.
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

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.zjwd.GetExpertsAnswerListAllNew;
import com.prirator.mm.api.zjwd.GetLastestDepts;
import com.prirator.mm.common.adapter.OldWenDaListAdapter;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.entity.zjwd.OldWenDaHeadDept;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class OldWenDaFragment extends BasicFragment {

    @BindView(R.id.loadLayout)
    SmartRefreshLayout loadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView rc;
    @BindView(R.id.img_error)
    ImageView imgError;
    @BindView(R.id.tv_error)
    TextView tvError;


    private OldWenDaListAdapter mAdapter;


    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_wenda_list, null);
        unbinder = ButterKnife.bind(this, view);

        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OldWenDaListAdapter();
        rc.setAdapter(mAdapter);

        // With refresh disabled, the only reload paths are load-more, the error tap, the
        // visibility change and onStart.
        loadLayout.setEnableRefresh(false);
        loadLayout.setEnableLoadMore(true);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);

        // A retry always restarts from page "1", which replaces the rows. It also makes the list
        // visible again, because the error paths hide it.
        NoDoubleOnClickListener listener = new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                switch (v.getId()) {
                    default:
                        rc.setVisibility(View.VISIBLE);
                        loadDate("1");
                        break;
                }
            }
        };
        imgError.setOnClickListener(listener);
        tvError.setOnClickListener(listener);

        // setUserVisibleHint can run before the view exists and then does nothing, so this check
        // covers a fragment that is already visible when its view is created.
        if (getUserVisibleHint()) {
            getLastDept();
            loadDate("1");
        }

        return view;
    }


    public void getLastDept() {
        GetLastestDepts lastestDepts = new GetLastestDepts();
        lastestDepts.endNum = "9";
        // Only the success path is overridden; the returned department list goes to the adapter's
        // header.
        lastestDepts.post(new CallBack<List<OldWenDaHeadDept>>() {
            @Override
            protected void onResponse(Response<List<OldWenDaHeadDept>> response) {
                List<OldWenDaHeadDept> depts = response.getRspData();
                mAdapter.addHeadDepts(depts);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null loadLayout means the views are bound, so nothing is requested before
        // onCreateView or after onDestroyView.
        if (isVisibleToUser && loadLayout != null) {
            // The header is re-requested every time the fragment becomes visible. The list is
            // fetched only while the adapter is still empty.
            getLastDept();
            if (mAdapter.getList().size() > 0) {
            } else {
                loadDate("1");
            }
        }
    }

    /**
     * The callback captures pageNo and uses it to decide whether to replace or append rows.
     */
    private void loadDate(String pageNo) {
        imgError.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        GetExpertsAnswerListAllNew answerListAllNew = new GetExpertsAnswerListAllNew();
        answerListAllNew.deptName = "";
        answerListAllNew.listType = "H";
        answerListAllNew.pageNo = pageNo;
        answerListAllNew.pageSize = "10";
        MmApplication.getInstance().showProgressDialog(getContext());
        answerListAllNew.post(new CallBack<List<ExpertsAnswerBody>>() {
            @Override
            protected void onResponse(Response<List<ExpertsAnswerBody>> response) {
                if (loadLayout == null) {
                    return;
                }
                // Example: pageNo "1" clears the rows, so a retry or reload replaces them; "3"
                // appends ten more to the rows already shown.
                if (pageNo.equals("") || pageNo.equals("1")) {
                    mAdapter.getList().clear();
                }
                List<ExpertsAnswerBody> body = response.getRspData();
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
                // A response code of 0 hides the list and shows the failed image with the server's
                // message.
                if (res.getRspCode() == 0) {
                    rc.setVisibility(View.GONE);
                    imgError.setImageResource(R.drawable.no_data_reg_failed);
                    imgError.setVisibility(View.VISIBLE);
                    tvError.setText(res.getRspMsg());
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The view check runs before the base handler, so after unbinding the base
                // onFailure is skipped as well.
                if (loadLayout == null)
                    return;
                rc.setVisibility(View.GONE);
                loadLayout.finishLoadMore();
                super.onFailure(call, e);
                imgError.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.VISIBLE);
                imgError.setImageResource(R.drawable.no_data_net_error);
                tvError.setText("请检查网络,点击重试");
            }
        });
    }

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Example: 30 rows requests page 30 / 10 + 1 = 4; 27 rows stops with a toast because
            // the last page was short.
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
        // Called only from onResponse, after the new rows are already in the adapter's list.
        MmApplication.getInstance().dismissProgressDialog();

        if (loadLayout.isLoading()) {
            loadLayout.finishLoadMore();
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        // An empty list hides the RecyclerView and shows a placeholder whose text invites a tap;
        // the shared error listener handles that tap by reloading page "1".
        if (mAdapter.getList().size() == 0) {
            rc.setVisibility(View.GONE);
            imgError.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);
            imgError.setImageResource(R.drawable.no_data_reg_info);
            tvError.setText("未获取到数据，点击重试");
        } else {
            rc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mAdapter is assigned in onCreateView, so this skips the reload until the view exists.
        if (mAdapter == null) {
            return;
        }
        // A refresh requests page "1", which replaces the rows.
        if (doRefresh) {
            loadDate("1");
            doRefresh = false;
        }
    }

    /**
     * Shared by all instances and separate from NowWenDaFragment.doRefresh; it is cleared after a
     * single reload.
     */
    public static boolean doRefresh = false;
}
