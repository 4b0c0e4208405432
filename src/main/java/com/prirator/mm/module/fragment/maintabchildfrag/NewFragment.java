/*
 * Shows one content column as a tappable article list in a tab page. The TzjRecyclerView is built
 * in code and first filled from the column's cached CmsList via getListDataFromMemo. It is then
 * refreshed by a GetColumnNodeInfo request, whose reply is written back to that cache. The list
 * field is shared by the adapter, the network callback and onItemClick, so row positions index
 * straight into it.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.mm.MmApplication;
import com.prirator.mm.api.cms.GetColumnNodeInfo;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.CmsItem;
import com.prirator.mm.entity.CmsList;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.cynerio.newlib.http.CmsCallBack;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BasicFragment  implements TzjAdapter.OnItemClickListener{

    private TzjRecyclerView mRecyclerView;
    private int cmsId;
    private List<CmsItem> list = new ArrayList<>();
    /**
     * Arguments are stored as strings; cmsId is only parsed in onCreateView, so a non-numeric id
     * is not detected here.
     */
    public static NewFragment newInstance(String title,String id){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("cmsId",id);
        NewFragment fragment = new NewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If the argument is missing or not a number, the exception is swallowed and cmsId
            // keeps its default 0, which is then used as both the cache key and the request id.
            cmsId = Integer.valueOf(getArguments().getString("cmsId"));
        }catch (Exception e){

        }
        mRecyclerView = new TzjRecyclerView(container.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setDivider(AppUtil.dp2px(container.getContext(), 1));
        mRecyclerView.setLineLayoutManager();
        mRecyclerView.setItemClickListener(this);
        getData();
        return mRecyclerView;
    }

    /**
     * Cached rows are shown before the request starts. onResponse only swaps the list and onEnd
     * redraws it, so after a failed request the cached rows stay on screen.
     */
    private void getData() {
        list = getListDataFromMemo(CmsList.class,cmsId);
        mRecyclerView.setList(list);
        mRecyclerView.notifyDataSetChanged();
        new GetColumnNodeInfo(cmsId+"").post(new CmsCallBack<CmsList>() {
            @Override
            protected void onResponse(Response<CmsList> response) {
                setDataToMemo(CmsList.class,cmsId,response.getRspData());
                list = response.getRspData().getNewsList();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // mRecyclerView is nulled in onDestroyView, so a reply that arrives after the view
                // is gone skips the redraw.
                if(!isDetached()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.setList(list);
                        mRecyclerView.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // show a progress dialog when this page becomes visible with nothing loaded yet
        if (getUserVisibleHint() == false && isVisibleToUser == true && list.size() ==0) {
            MmApplication.getInstance().showNormalProgressDialog(getActivity());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getTitle() {
        return getArguments().getString("title");
    }

    public void scrollToTop() {
        try {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
                // The cast relies on setLineLayoutManager having installed a LinearLayoutManager;
                // any failure here is caught below and only printed.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0,0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null){
            mRecyclerView = null;
        }
    }

    @Override
    public void onItemClick(TzjAdapter adapter, View itemView, int position, Object data) {
       // list is the same object last passed to setList, so the clicked position matches the item
       // shown in that row.
       String url = AppConfig.getArticleById(list.get(position).getId());
        Log.e("url",url);
        NewsDetailActivity.start(getActivity(),url,true,true);
    }
}
