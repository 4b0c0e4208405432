/*
 * Lists places near the device that match a search keyword, 20 per page, and opens navigation to
 * the one tapped. Once coarse location permission is held, UtilGPS supplies a position, which is
 * stored in mLatLng and triggers a Baidu nearby POI search within 10 km, sorted nearest first.
 * Results arrive in poiListener, which replaces mData for page 0 and appends for later pages, then
 * refreshes the list. A header pull restarts at page 0, and a footer pull derives the next page
 * number from how many results are already held.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilGPS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduSearchActivity extends BasicActivity implements AbPullToRefreshView.OnFooterLoadListener {

    private ListView           mListView;
    private LatLng             mLatLng;
    private MyAdapter          mAdapter;
    private PoiSearch          mPoiSearch;
    /**
     * Default keyword, kept when the launching intent has no "search" extra.
     */
    private String             search    = "益丰大药房";
    /**
     * Results from every loaded page, in arrival order; the adapter and the footer paging both
     * read its size.
     */
    private List<PoiInfo>      mData     = new ArrayList<>();

    /**
     * @param context
     * @param title  标题
     * @param search 搜索关键字
     */
    public static void start(Context context, String title, String search) {
        // The extras written here are read back in onCreate: "title" for the header and "search"
        // as the keyword.
        Intent i = new Intent(context, BaiduSearchActivity.class);
        i.putExtra("title", title);
        i.putExtra("search", search);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("search")) search = getIntent().getStringExtra("search");
        String title = getIntent().getStringExtra("title");

        // The listener is registered before any search can run, so every result has a receiver;
        // the instance is released in onDestroy.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        // With permission already held, locating starts now; otherwise onSuccessPermissions calls
        // gps once the grant arrives.
        if (getPermission(0, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            gps();
        }

        initView(title);
    }

    private void initView(String title) {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        if (!TextUtils.isEmpty(title)) tv_title_name.setText(title);

        mListView = (ListView) findViewById(R.id.hospital_select_lv);
        initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);

        bindPullRefreshView(mListView);
        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.setLoadMoreEnable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips a click whose position has no matching entry in mData, instead of
                // throwing.
                if (mData.size() > position) {
                    // Coordinates are passed as strings built by concatenation, latitude first.
                    PharmacyNavigationActivity.start(BaiduSearchActivity.this, mData.get(position).name,
                                                     "" + mData.get(position).location.latitude, "" + mData.get(position).location.longitude);
                }
            }
        });
    }

    private void gps() {
        // The dialog is dismissed in onGetPoiResult.
        MmApplication.getInstance().showProgressDialog(this);
        UtilGPS.get().getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                Map<Object, Object> map = UtilGPS.getHashMap(location);
                // The map's X value becomes latitude and Y becomes longitude; each location
                // callback restarts the search at page 0.
                mLatLng = new LatLng((double) map.get("X"), (double) map.get("Y"));
                search(0);
            }
        });
    }

    private void search(int pageNum) {
        // Until a location is known, no search is sent, but the header and footer animations are
        // still ended so the pull view does not keep spinning.
        if (mLatLng == null) {
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            return;
        }
        // pageNum counts from 0 with 20 per page, so page 1 covers results 21 to 40.
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(search).location(mLatLng).radius(10000).sortType(PoiSortType.distance_from_near_to_far)
                                .pageCapacity(20).pageNum(pageNum));
    }

    /**
     * Shows the empty-state tip when nothing is held, creates the adapter on the first call and
     * only notifies it on later calls.
     */
    private void setViewData() {
        if (mData.size() == 0) {
            showNoData(errorTip);
        } else {
            hideNoData();
        }
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Dialog and pull animations are ended for every page, including an empty one.
            MmApplication.getInstance().dismissProgressDialog();
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();

            List<PoiInfo> poiInfo = result.getAllPoi();
            // Page 0 replaces the list and later pages append, so a header refresh starts from a
            // clean list.
            if (result.getCurrentPageNum() == 0) mData.clear();
            // A null POI list adds nothing; if it was page 0 the list ends up empty and the
            // no-data tip shows.
            if (poiInfo != null) mData.addAll(poiInfo);
            setViewData();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }
    };

    private class MyAdapter extends BaseAdapter {
        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created once per inflated row and stored as its tag, so recycled rows
            // skip the view lookups.
            Holder h = null;
            if (convertView == null) {
                h = new Holder(parent.getContext(), R.layout.view_item_hosselect_lv_searchfornavi);
                convertView = h.mRoot;
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            PoiInfo info = mData.get(position);
            h.name.setText(info.name + "");
            h.address.setText(info.address + "");
            // Straight-line distance in metres from the current location, truncated to an int
            // before Hos.getDistance formats it.
            double dis = DistanceUtil.getDistance(mLatLng, info.location);
            h.distence.setText(Hos.getDistance((int) dis));
            return convertView;
        }

        private class Holder {
            private View     mRoot;
            private TextView name;
            private TextView address;
            private TextView distence;

            public Holder(Context context, int layoutId) {
                mRoot = View.inflate(context, layoutId, null);
                this.name = (TextView) mRoot.findViewById(R.id.hos_select_item_hosname);
                this.address = (TextView) mRoot.findViewById(R.id.hos_select_item_hosaddress);
                this.distence = (TextView) mRoot.findViewById(R.id.hos_select_item_dis);
            }
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        search(0);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With 40 items held, page 2 is requested; with 35, the last page was short, so no more
        // data exists. Exactly 40 with nothing further still sends one more request.
        if (mData.size() % 20 != 0) {// 不是20个整除，没有更多数据了
            AbToastUtil.showToast(this, "没有更多数据了");
            mPullRefreshView.onFooterLoadFinish();
        } else {// 否则加载下一页
            search(mData.size() / 20);
        }
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);
        // Permission granted by the user, so locating can begin.
        gps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
    }
}
