/*
 * Shows the signed-in user's favourite hospitals in a pull-to-refresh list, loaded from the server
 * and cached in memory slot 2 of DataReceiver. Loading starts the first time the fragment becomes
 * visible after onCreate: a non-empty cached list is shown at once, then refreshData either starts
 * the pull view's header refresh or, with nothing to show, opens a progress dialog and requests
 * directly. Each server reply enriches the list from the local database, writes it back into the
 * cache and passes it to initView, which builds or updates the adapter. A row's extra button sends
 * an unfavourite request and drops that hospital from the shared list. Tapping a row opens
 * HosWebsiteActivity, and returning from it reloads the list.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.HosWebsiteActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 *
 */
public class HosFavoriteFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    /**
     * Shared by the adapter and both request callbacks; it is replaced whole on each successful
     * load, set to null when a load fails, and shrunk in place when a favourite is removed.
     */
    private List<Hos> myHosFavorites = new ArrayList<>();;
    private MySimpleAdapter<Hos> favoriteAdapter;
    private ListView hosFavoriteLv;

    private View mRootView;
    /**
     * setUserVisibleHint ignores calls made before onCreate, so the first-visible load waits for a
     * later visible call.
     */
    protected boolean isCreated = false;

    // 是否第一次对用户可见
    private boolean firstStart = true;

    public static HosFavoriteFragment newInstance() {
        HosFavoriteFragment hosFragment = new HosFavoriteFragment();
        return hosFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so the cached view, the list and firstStart, across
        // configuration changes.
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view tree is built once and reused each time the fragment's view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_hos_favorite, null);
            hosFavoriteLv = (ListView) mRootView.findViewById(R.id.lv_hos_favorite);
            hosFavoriteLv.setOnItemClickListener(this);
            // Must run after hosFavoriteLv is found, because it binds the pull-to-refresh view to
            // that list.
            initPreView(mRootView);
        }

        // A view can have only one parent; the reused root is detached from its old container
        // first, or adding it again would throw IllegalStateException.
        ViewGroup p = (ViewGroup) mRootView.getParent();
        if (p != null) {
            p.removeView(mRootView);
        }
        return mRootView;
    }

    private void initPreView(View preView) {
        // initErrorTip creates the errorTip that showNoData and hideNoData work on; the next line
        // replaces its title.
        super.initErrorTip(ErrorTips.Type.FAVOURITE_INFO_NULL);
        errorTip.setErrorTipTitle("\u60a8\u8fd8\u6ca1\u6709\u6536\u85cf\u8fc7\u533b\u9662\u54e6");
        super.bindPullRefreshView(hosFavoriteLv, preView);

    }

    @Override
    protected void initFooterChildView(View footerView) {
        super.initFooterChildView(footerView);
    }

    /**
     * 无数据时显示提示文字
     * @param errorTip
     */
    @Override
    protected void showNoData(ErrorTips errorTip) {
        super.showNoData(errorTip);
    }

    /**
     * A cached list is shown only when it has at least one hospital, but refreshData runs in every
     * case, so the server copy always replaces the cache.
     */
    private void initMemoryCache() {
        DataReceiver data = (DataReceiver) getDataFromMemo(DataReceiver.class, 2);
        if (data != null && data.getBody() != null && data.getBody().size() != 0) {
            myHosFavorites = data.getBody();
            initView();
        }
        refreshData();
    }

    /**
     * The adapter is built on the first call and binds six Hos fields to the row views; later
     * calls hand it the current list through setmObjs.
     */
    private void initView() {
        if (getActivity() == null) {
            return;
        }
        if (myHosFavorites == null || myHosFavorites.size() == 0) {
            showNoData(errorTip);
        } else {
            hideNoData();
        }
        if (favoriteAdapter == null) {
            favoriteAdapter = new MySimpleAdapter<Hos>(getActivity(), myHosFavorites, R.layout.view_item_hosfavourite_lv,
                    new String[]{
                            "hospitalName", "hospitalDesc", "isSupportReg", "isSupportQueue", "isSupportReport",
                            "isSupportHospitalized"},
                    new int[]{
                            R.id.hos_select_item_title, R.id.hos_favourite_rl, R.id.hos_select_item_reg,
                            R.id.hos_select_item_queue, R.id.hos_select_item_report, R.id.hos_select_item_hospitailzed});
            hosFavoriteLv.setAdapter(favoriteAdapter);
            favoriteAdapter.notifyDataSetChanged();
            favoriteAdapter.setOnExtraClickListener(new MySimpleAdapter.OnExtraClickListener() {
                @Override
                public void onExtraClick(View view, int position) {
                    // Sends type "1" with operation "2" for this row's hospital code; with
                    // operation "2" the success handler shows the second of its two toasts.
                    initHttpReqAttention(position, "1", "2", myHosFavorites.get(position).getHospitalCode());
                }
            });
        } else {
            favoriteAdapter.setmObjs(myHosFavorites);
            favoriteAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Any running header refresh is finished first. With hospitals on screen the header refresh is
     * started, and onBaseHeaderRefresh reloads from the server; with an empty or null list the
     * request goes out straight away under a progress dialog.
     */
    private void refreshData() {
        // 移除headerView
        mPullRefreshView.onHeaderRefreshFinish();
        if (myHosFavorites != null && myHosFavorites.size() > 0) {
            // 触发下拉刷新
            mPullRefreshView.headerRefreshing();
        } else {
            super.hideNoData();
            MmApplication.getInstance().showProgressDialog(getActivity());
            initHttpReqMyFavorite();
        }
    }

    /**
     * 获取收藏医院
     */
    private void initHttpReqMyFavorite() {
        super.hideNoData();
        // The request carries the current user's ID number and session ID; the reply is decoded as
        // DataReceiver.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchMyHosFavorite(mLoginEvent.getCurrentUser()
                .getIdNo(), mLoginEvent.getCurrentUser().getSessionId()), DataReceiver.class, new OnResponseListener() {

            @Override
            protected void onResponseSuccess(Object resultClass, int code, String msg) {
                // Skips all UI work if the fragment is no longer attached when the reply arrives.
                if (getActivity() == null) {
                    return;
                }
                // Only code 1 replaces the list; any other code leaves it unchanged and just
                // redraws it.
                if (code == 1) {
                    DataReceiver objs = (DataReceiver) resultClass;
                    if (objs.getBody() != null) {
                        // The body is converted to Hos objects and then enriched from the local
                        // database; the enriched list is put back into the reply so the memory
                        // cache holds the same list as the screen.
                        myHosFavorites = initHosParams(JsonUtils.getDataList(objs, Hos.class));
                        if (myHosFavorites != null) {
                            objs.setBody((ArrayList) myHosFavorites);
                        }
                        setDataToMemo(DataReceiver.class, 2, resultClass);
                    }
                }
                initView();
                // Ends the header refresh on both the success and failure paths.
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                if (getActivity() == null) {
                    return;
                }
                AbToastUtil.showToast(MmApplication.getInstance(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                // Clearing the list makes initView show the no-data tip.
                myHosFavorites = null;
                initView();
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });

    }

    /**
     * 加载额外参数
     */
    private List initHosParams(List<Hos> hosFavorites) {
        return mDbEvent.getParamHosList(hosFavorites);
    }


    /**
     * favoriteId is the hospital code; it is also how the success handler finds the row to remove.
     */
    private void initHttpReqAttention(final int position_, String type, final String fOperation, final String favoriteId) {
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().operateMyFavorite(favoriteId, "", "", mLoginEvent.getCurrentUser()
                        .getIdNo(), type, fOperation, mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object resultClass, int code, String msg) {
                        if (code == 1) {
                            // This relies on the adapter displaying myHosFavorites itself, so
                            // removing the row with this hospital code and then notifying updates the rows.
                            for (int i = 0; i < myHosFavorites.size(); i++) {
                                if (TextUtils.equals(favoriteId, myHosFavorites.get(i).getHospitalCode())) {
                                    myHosFavorites.remove(i);
                                    break;
                                }
                            }
                            // If no row matches favoriteId nothing is removed, but the refresh and
                            // the success toast still happen.
                            favoriteAdapter.notifyDataSetChanged();
                            if(myHosFavorites.size() == 0){
                                showNoData(errorTip);
                            }
                            if (fOperation.equals("1")) {
                                AbToastUtil.showToast(MmApplication.getInstance(), "\u6dfb\u52a0\u6536\u85cf\u6210\u529f\uff01");
                            } else {
                                AbToastUtil.showToast(MmApplication.getInstance(), "\u53d6\u6d88\u6536\u85cf\u6210\u529f\uff01");
                            }
                        } else {
                            // A reply with a code other than 1 shows the server's own message.
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), MmApplication.getInstance().getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the adapter's list, which matches the positions the ListView reports.
        String hosCode = favoriteAdapter.getmObjs().get(position).getHospitalCode();
        String hosName = favoriteAdapter.getmObjs().get(position).getHospitalName();
        Intent intent = new Intent(getActivity(), HosWebsiteActivity.class);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("HOSPITAL_NAME", hosName);
        // Request code 1; onActivityResult reloads whatever the request or result code is.
        this.startActivityForResult(intent, 1);
    }

    @Override
    public void onResume() {
        // Set before the base onResume runs so that it already sees the flag.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // Analytics page start and end are keyed by the class name; the first visible call also
        // triggers the one-time cache load.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            if (firstStart) {
                firstStart = false;
                initMemoryCache();
            }
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Every pull-down reloads the favourites from the server.
        initHttpReqMyFavorite();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("aaa", "hos frag onActivityResult");
        // Reloads on any activity result, since a favourite may have changed on the hospital page.
        refreshData();
    }

}
