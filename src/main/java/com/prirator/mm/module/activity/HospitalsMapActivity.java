/*
 * Shows a medical service map screen: a web view with a page from AppConfig, plus a filtered,
 * paged list of medical institutions. The user narrows the list in three steps: city, institution
 * category and subcategory. Each step is picked from a dialog filled by a server request that
 * needs the code chosen in the step before, and each pick clears any deeper levels and reloads
 * page one through setChoice. getListData merges each page into mData, keeping at the top, in
 * server order, the first three rows of the latest page that had more than two rows, and sorting
 * the rest by distance from the user. Tapping a row hands the institution's coordinates to
 * mIntentEvent for a map route, and row buttons start a phone call or department selection.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.SimpleSelectDialog;
import com.prirator.mm.entity.Common;
import com.prirator.mm.entity.OrgInfo;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Function 医院地图
 */

public class HospitalsMapActivity extends BasicActivity implements View.OnClickListener,
        AbPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {

    /**
     * Resolved in initEvent; onItemClick and the row call and registration buttons use it to start
     * the map, dialer and department screens.
     */
    protected IIntentEvent mIntentEvent;

    private JsWebView mWebView;
    /**
     * Address the web view loads; when AppConfig.url returns an empty value, the bundled no-data
     * page is used instead so the view always has something to show.
     */
    private String lastLoadUrl;
    private TextView mCityTv, mOrgTv, mOrgSubTv;
    private ListView mListView;
    private MyAdapter adpt;

    /**
     * Current filter selections, each starting as an empty Common so its name and code are blank
     * until a dialog pick. Picking a city replaces mOrg and mOrgSub with fresh empty objects, and
     * picking a category replaces mOrgSub, so a deeper level never keeps a code from an older
     * parent.
     */
    private Common mCity = new Common();
    private Common mOrg = new Common(), mOrgSub = new Common();

    /**
     * User position used for distances and routes; onItemClick passes it as a start point only
     * when both values are nonzero.
     */
    private double selfLatitude = 0.0, selfLongitude = 0.0;

    /**
     * Rows shown by MyAdapter: the head rows first, then every other row sorted by ascending
     * distance.
     */
    private List<OrgInfo> mData = new ArrayList<OrgInfo>();
    /**
     * First three rows of the most recent page with more than two rows; they are taken out before
     * sorting and put back at the front of mData.
     */
    private ArrayList<OrgInfo> mListHead = new ArrayList<OrgInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = (JsWebView) findViewById(R.id.wv_content);
        lastLoadUrl = com.cynerio.newlib.config.AppConfig.url("http://maps.example/wx12320/cityNews");
        if (AppUtil.isEmpty(lastLoadUrl)) {
            lastLoadUrl = "file:///android_asset/no_data.html";
        }
        mWebView.setWebViewClient(new JsWebView.JsWebViewClient(mWebView));
        mWebView.loadUrl(lastLoadUrl);

        super.initViewTitle();
        tv_title_name.setText("医疗服务地图");
        img_title_back.setOnClickListener(this);
    }
    
    /**
     * Shows the current city, category and subcategory names, starts the header refresh indicator
     * and reloads from page one, so the list always matches the latest selection.
     */
    private void setChoice() {
        mCityTv.setText(mCity.getName());
        mOrgTv.setText(mOrg.getName());
        mOrgSubTv.setText(mOrgSub.getName());
        mPullRefreshView.headerRefreshing();
        getListData(1);
    }

    /**
     * Creates the adapter on the first call and afterwards only notifies it, since MyAdapter reads
     * mData directly; then shows or hides the no-data view depending on whether mData is empty.
     */
    private void refresh() {
        if (adpt == null) {
            adpt = new MyAdapter();
            mListView.setAdapter(adpt);
        } else {
            adpt.notifyDataSetChanged();
        }
        if (mData == null || mData.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospitals_map;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside mData are ignored.
        if (position >= mData.size()) {
            return;
        }
        // A row without a location, or with a missing latitude or longitude, cannot be routed, so
        // a toast is shown instead.
        if (mData.get(position).getLoc() == null) {
            AbToastUtil.showToast(this, "暂不支持此医院");
            return;
        }
        String hosLongitude = mData.get(position).getLoc().getLongitude();
        String hosLatitude = mData.get(position).getLoc().getLatitude();
        if (hosLongitude == null || hosLatitude == null) {
            AbToastUtil.showToast(this, "暂不支持此医院");
            return;
        }
        // With both own coordinates nonzero the route starts from the user's position, passed as
        // strings; otherwise only the destination is given. Both branches pass the institution
        // name, the app name and HtmlLoadActivity.
        if (selfLatitude != 0.0 && selfLongitude != 0.0) {
            mIntentEvent.turnToBdMapByUriWithSelfLoc(this, "" + selfLatitude, "" + selfLongitude, hosLatitude,
                    hosLongitude, mData.get(position).getOrgName(),
                    getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class, 0);
        } else {
            mIntentEvent.turnToBdMapByUri(this, hosLatitude, hosLongitude, mData.get(position).getOrgName(),
                    getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The three filter buttons form a chain: the category button needs a city code and the
        // subcategory button needs a category code, each checked before any request is sent.
        switch (v.getId()) {
            case R.id.choice_city_tv:// 选择行政区
                getCitys();
                break;
            case R.id.choice_org_tv:// 选择机构大类
                if (TextUtils.isEmpty(mCity.getCode())) {
                    AbToastUtil.showToast(MmApplication.getInstance(), "请先选择城市");
                    return;
                }
                getOrg();
                break;
            case R.id.choice_org_sub_tv:// 子类
                if (TextUtils.isEmpty(mOrg.getCode())) {
                    AbToastUtil.showToast(MmApplication.getInstance(), "请先选择机构");
                    return;
                }
                getOrgSub();
                break;
            case R.id.img_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        getListData(1);
    }

    @Override
    public void onRefresh() {
        getListData(1);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // 除去前3，每页新增7条
        if ((mData.size() - 3) % 7 != 0) {
            AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
            mPullRefreshView.onFooterLoadFinish();
        } else {
            getListData((mData.size() - 3) / 7 + 1);
        }
    }

    // 得到城市列表
    private void getCitys() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCity(), Common.List.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int resultCode, String errorMsg) {
                if (resultCode == 1) {
                    ArrayList<Common> list = ((Common.List) object).getBody();
                    if (list.size() == 0) {
                        AbToastUtil.showToast(MmApplication.getInstance(), "未查询到城市");
                        return;
                    }
                    SimpleSelectDialog select = new SimpleSelectDialog(HospitalsMapActivity.this, list);
                    select.setTitleTx("请选择城市");
                    select.setCycle(false);
                    select.setOnSelectListener(new PickerView.onSelectListener() {

                        @Override
                        public void onSelect(int position, Object object) {
                            mCity = (Common) object;
                            mOrg = new Common();
                            mOrgSub = new Common();
                            setChoice();
                        }
                    }).show();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), errorMsg);
                }
            }

            protected void onResponseFailure(HttpException arg0, String arg1) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    // 获取机构大类
    public void getOrg() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getOrgType(mCity.getCode()), Common.List.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object object, int resultCode, String errorMsg) {
                        if (resultCode == 1) {
                            ArrayList<Common> list = ((Common.List) object).getBody();
                            if (list.size() == 0) {
                                AbToastUtil.showToast(MmApplication.getInstance(), "未查询到机构");
                                return;
                            }
                            SimpleSelectDialog select = new SimpleSelectDialog(HospitalsMapActivity.this, list);
                            select.setTitleTx("请选择");
                            select.setCycle(false);
                            select.setOnSelectListener(new PickerView.onSelectListener() {

                                @Override
                                public void onSelect(int position, Object object) {
                                    mOrg = (Common) object;
                                    mOrgSub = new Common();
                                    setChoice();
                                }
                            }).show();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), errorMsg);
                        }
                    }

                    protected void onResponseFailure(HttpException arg0, String arg1) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    // 获取机构子类
    public void getOrgSub() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getOrgSubType(mOrg.getCode()), Common.List.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object object, int resultCode, String errorMsg) {
                        if (resultCode == 1) {
                            ArrayList<Common> list = ((Common.List) object).getBody();
                            if (list.size() == 0) {
                                AbToastUtil.showToast(MmApplication.getInstance(), "未查询到分类");
                                return;
                            }
                            SimpleSelectDialog select = new SimpleSelectDialog(HospitalsMapActivity.this, list);
                            select.setTitleTx("请选择");
                            select.setCycle(false);
                            select.setOnSelectListener(new PickerView.onSelectListener() {

                                @Override
                                public void onSelect(int position, Object object) {
                                    mOrgSub = (Common) object;
                                    setChoice();
                                }
                            }).show();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), errorMsg);
                        }
                    }

                    protected void onResponseFailure(HttpException arg0, String arg1) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * Function 根据机构大类信息得到机构列表
     * 
     * @param currentPage
     */
    private void getListData(int currentPage) {
        // Asks for page currentPage with 10 rows, filtered by all three current codes; levels not
        // yet picked send the code of an empty Common.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getOrgInfo(mCity.getCode(), mOrg.getCode(), mOrgSub.getCode(),
                currentPage, 10), OrgInfo.List.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int resultCode, String errorMsg) {
                if (resultCode == 1) {
                    ArrayList<OrgInfo> list = ((OrgInfo.List) object).getBody();
                    // Each row with a location gets its distance from the user's position, and an
                    // empty coordinate string counts as 0; rows without a location are skipped
                    // here.
                    for (OrgInfo info : list) {
                        if (info.getLoc() == null)
                            continue;
                        String hosLatitude = info.getLoc().getLatitude();
                        String hosLongitude = info.getLoc().getLongitude();
                        double hosLa = 0, hosLong = 0;
                        if (!AppUtil.isEmpty(hosLatitude)) {
                            hosLa = Double.parseDouble(hosLatitude);
                        }
                        if (!AppUtil.isEmpty(hosLongitude)) {
                            hosLong = Double.parseDouble(hosLongitude);
                        }
                        info.setDistanceFromUser(DistanceUtil.getDistance(new LatLng(selfLatitude, selfLongitude),
                                new LatLng(hosLa, hosLong)));
                    }
                    // Page one drops the previous head rows, so a first page of two rows or fewer
                    // leaves no head at all.
                    if (currentPage == 1) {
                        mListHead.clear();
                    }
                    // A page with more than two rows supplies the new head: its first three rows,
                    // removed from list so they are not added twice. Shorter pages keep the
                    // current head.
                    if (list.size() > 2) {
                        mListHead.clear();
                        // 前3保留原顺序
                        mListHead.add(list.remove(0));
                        mListHead.add(list.remove(0));
                        mListHead.add(list.remove(0));
                    }
                    // Page one seeds mData with the new head so that, as on later pages, the list
                    // starts with three head rows before the removal below.
                    if (currentPage == 1) {
                        mData.clear();
                        mData.addAll(mListHead);
                    }
                    mData.addAll(list);
                    // mData now starts with a head copy: the new head on page one, the previous
                    // head on later pages. Removing three rows drops it so sorting sees only the
                    // rest. Example: page two of 10 rows gives 10 + 7 = 17, minus 3 is 14, and
                    // adding the new head back makes 17. A first page of two rows or fewer has no
                    // head and is left whole.
                    if (mData.size() > 2) {
                        mData.remove(0);
                        mData.remove(0);
                        mData.remove(0);
                    }
                    // 后面排序
                    Collections.sort(mData, new Comparator() {
                        @Override
                        public int compare(Object s, Object t1) {
                            OrgInfo p1 = (OrgInfo) s;
                            OrgInfo p2 = (OrgInfo) t1;
                            return p1.getDistanceFromUser().compareTo(p2.getDistanceFromUser());
                        }
                    });
                    // 将前3放入总list前
                    mData.addAll(0, mListHead);
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), errorMsg);
                }
                // Also runs when the result code is not 1, so the list and the no-data view update
                // and both pull indicators stop; a network failure only stops the indicators and
                // keeps the rows already shown.
                refresh();
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }

            protected void onResponseFailure(HttpException arg0, String arg1) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }
        });
    }

    /**
     * Reads mData directly, so changes made there appear once refresh calls notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view;
            // A new row inflates a Holder and stores it as the view tag; a recycled row reuses its
            // stored Holder and is rebound to the new position.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.view_item_hospitals_map);
                view = holder.mRoot;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            holder.setView(position, mData.get(position));
            return view;
        }

        /**
         * Holds one row's views and two click listeners created once per holder. setView tags the
         * buttons with the current position, so a recycled row's listeners look up the right mData
         * entry at click time.
         */
        class Holder {
            private TextView hosName;
            private TextView grade;
            private TextView address;
            private TextView phone;
            private TextView http;
            private TextView call;
            private TextView guahao;
            private TextView distence;
            private View mRoot;

            public Holder(Context cont, int layoutId) {
                mRoot = View.inflate(cont, layoutId, null);
                hosName = (TextView) mRoot.findViewById(R.id.hos_select_item_hosname);
                grade = (TextView) mRoot.findViewById(R.id.is_shanjia);
                address = (TextView) mRoot.findViewById(R.id.hos_select_item_hosaddress);
                phone = (TextView) mRoot.findViewById(R.id.phone_tv);
                http = (TextView) mRoot.findViewById(R.id.http_tv);
                call = (TextView) mRoot.findViewById(R.id.call_tv);
                guahao = (TextView) mRoot.findViewById(R.id.guahao_tv);
                distence = (TextView) mRoot.findViewById(R.id.hos_select_item_dis);
            }

            private void setView(int position, OrgInfo org) {
                hosName.setText(org.getOrgName());
                grade.setText(org.getOrgGrade());
                address.setText(org.getOrgAddress());
                // The phone text and the call button both show only when a telephone number
                // exists; the website line depends on the website and the registration button on
                // getReg.
                phone.setVisibility(TextUtils.isEmpty(org.getOrgTelephone()) ? View.GONE : View.VISIBLE);
                phone.setText(org.getOrgTelephone());
                http.setVisibility(TextUtils.isEmpty(org.getOrgWebsite()) ? View.GONE : View.VISIBLE);
                http.setText(org.getOrgWebsite());
                call.setVisibility(TextUtils.isEmpty(org.getOrgTelephone()) ? View.GONE : View.VISIBLE);
                guahao.setVisibility(org.getReg() ? View.VISIBLE : View.GONE);
                distence.setText(org.getDistanceFromUserToDispaly());
                call.setTag(position);
                call.setOnClickListener(callListener);
                guahao.setTag(position);
                guahao.setOnClickListener(guahaoListener);
            }

            private View.OnClickListener callListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no position tag the click does nothing.
                    Integer position = (Integer) v.getTag();
                    if (position != null) {
                        OrgInfo org = mData.get(position);
                        mIntentEvent.intentToSysCall(v.getContext(), org.getOrgTelephone());
                    }
                }

            };

            private View.OnClickListener guahaoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    if (position != null) {
                        OrgInfo org = mData.get(position);
                        // Opens department selection with the institution name and its manager org
                        // code.
                        DepartmentSelectorActivity.start(v.getContext(), org.getOrgName(), org.getManagerOrgCode());
                    }
                }
            };

        }

    }

}
