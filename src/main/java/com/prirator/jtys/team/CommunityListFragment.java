/*
 * Shows a vertical list of community hospitals loaded from the server, filtered by an area id
 * and/or a hospital name. newInstance stores both filters in the arguments, and onCreate reads
 * them back. onCreateView builds the RecyclerView and adapter only once and keeps them for later
 * view recreations. It starts the first request only when at least one filter is set. getData and
 * clearData are public so a host screen can run new searches; results are appended to the adapter,
 * so callers clear first to replace the list.
 */
package com.prirator.jtys.team;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prirator.jtys.adapter.qianyue.CommunityItemAdapter;
import com.prirator.jtys.api.community.FdHospitals;
import com.prirator.jtys.entity.Hospital;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

/**
 * 功能: 社区医院列表
 */
public class CommunityListFragment extends BasicFragment {

    /**
     * Created on the first onCreateView and reused afterwards, so the list and its loaded items
     * survive view recreation.
     */
    private RecyclerView mRecyclerView;
    private CommunityItemAdapter adapter;
    private String         areaId;
    private String         hosName;

    /**
     * @param areaId 医院所在地区ID
     * @param hosName 医院名称
     * @return 医院列表页实例
     */
    public static CommunityListFragment newInstance(String areaId, String hosName) {
        Bundle args = new Bundle();
        args.putString("areaId", areaId);
        args.putString("hosName", hosName);
        CommunityListFragment fragment = new CommunityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            areaId = args.getString("areaId", null);
            hosName = args.getString("hosName", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the same view is returned again. It must first be removed from its old
        // parent, because Android refuses to add a view that still has a parent.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(inflater.getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new CommunityItemAdapter();
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Leaves a 2-pixel gap under every row, which works as a divider between
                    // items.
                    outRect.set(0, 0, 0, 2);
                }
            });
            // With both filters null no request is made and the list stays empty until a caller
            // invokes getData.
            if (areaId != null || hosName != null) {
                //初始化数据
                getData(areaId, hosName);
            }
        } else {
            ViewParent p = mRecyclerView.getParent();
            if (p != null && p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(mRecyclerView);
            }
        }
        return mRecyclerView;
    }

    /**
     * Only redraws the items already in the adapter; nothing is fetched again.
     */
    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void getData(String areaId, String hosName) {
        //网络请求
        MmApplication.getInstance().showProgressDialog(getActivity());
        new FdHospitals(areaId, hosName).post(new CallBack<List<Hospital>>() {
            @Override
            protected void onResponse(Response<List<Hospital>> response) {
                if (adapter != null) {
                    // Results are added to whatever the adapter already holds, so a new search
                    // needs clearData first or the old rows remain.
                    adapter.addAll(response.getRspData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void clearData() {
        if (adapter != null) adapter.clear();
    }

}
