/*
 * Lists hospitals from the local database, filtered by the hosType argument and the search box
 * text, and sorted by the tab the user picks. updateHostList re-queries, filters and sorts in a
 * Runnable passed to UtilThread.run, then shows the result in a second Runnable given to ui(). A
 * database update through HSPSServiceHttp is started on swipe refresh, when the database holds no
 * hospitals, and after the user picks a city. The broadcast receiver for
 * action.home.hoslist.refresh rebuilds the list on a SUCCESS result and stops the refresh spinner.
 * Tapping the area label gets the device location, resolves it to a city and shows a dialog of
 * cities; the chosen one is saved as the current city.
 */
package com.prirator.mm.module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.sortlistview.CharacterParser;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.City;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.holder.HosHolder;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.util.UtilGPS;
import com.prirator.mm.util.UtilSearch;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.newlib.utils.UtilThread;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HospitalNewFragment extends BasicFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mRootView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.clearEditText)
    ClearEditText mClearEditText;
    @BindView(R.id.hos_select_lv)
    TzjRecyclerView hosSelectLv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Holds the hosType-filtered list before search and sorting; the search and sort work on a
     * copy.
     */
    private List<Hos> hosInfoList = new ArrayList<>();
    /**
     * Read from the fragment arguments when the view is first built; it picks which database
     * filter updateHostList applies, and unknown values show every hospital.
     */
    private String hosType;
    /**
     * 1 sorts by appointment count, highest first. 0 sorts by the pinyin initial of the hospital
     * name; hospitals with the same initial keep the order from the database and the search.
     */
    private int order = 1;
    /**
     * The current text of the search box, set on every change and applied on each list rebuild.
     */
    private String search = "";

    /**
     * Kept so a listener set before the view exists is attached once onCreateView has bound the
     * list.
     */
    private TzjAdapter.OnItemClickListener listener;

    /**
     * hosType travels in the argument Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static HospitalNewFragment newInstance(String hosType) {
        Bundle bundle = new Bundle();
        bundle.putString("hosType", hosType);
        HospitalNewFragment listFrag = new HospitalNewFragment();
        listFrag.setArguments(bundle);
        return listFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; the steps run in this order because the listener, the refresh
        // callback and the first list load all need the bound views.
        if (mRootView == null) {
            hosType = getArguments().getString("hosType");
            mRootView = inflater.inflate(R.layout.fragment_hospital_new, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            setItemClickListener(listener);
            refreshLayout.setOnRefreshListener(this);
            updateHostList();
            // 本地没有医院数据时从网络更新（同 HospitalNavigationActivity）
            if (mDbEvent.findAllHosData().isEmpty()) {
                // The spinner is stopped again by the broadcast receiver.
                refreshLayout.setRefreshing(true);
                initHttpReq();
            }
        }
        // A view can have only one parent; the reused root is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Registered on every onCreateView and unregistered in onDestroyView, so each registration
        // is paired with one removal.
        registerReceiver();
        return mRootView;
    }

    private void initView() {
        area.setText(SharePrefereceHelper.getInstance().getCurrentCity());
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; when this returns true the lookup starts at once, and otherwise
                // onSuccessPermissions starts it once permission is granted.
                if (getPermission(0, "android.permission.ACCESS_COARSE_LOCATION")) {
                    getAreaList4Net();
                }
            }
        });

        mClearEditText.addTextChangedListener(watcher);

        hosSelectLv.setLineLayoutManager();
        hosSelectLv.setViewType(R.layout.view_item_hosselect_lv_new, HosHolder.class);

        // The first tab matches the initial order of 1; the listener below sets order 0 only when
        // the selected tab's text equals the second tab's label.
        mTabLayout.addTab(mTabLayout.newTab().setText("\u6309\u9884\u7ea6\u91cf\u6392\u5e8f"));
        mTabLayout.addTab(mTabLayout.newTab().setText("\u6309\u5b57\u6bcd\u6392\u5e8f"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if ("\u6309\u5b57\u6bcd\u6392\u5e8f".equals(tab.getText())) {
                    order = 0;
                } else {
                    order = 1;
                }
                // Switching tabs re-runs the full query, filter, search and sort.
                updateHostList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        this.listener = listener;

        // Attaches only when both the list view and a listener exist; otherwise the listener waits
        // in the field.
        if (hosSelectLv != null && this.listener!=null) {
            hosSelectLv.setItemClickListener(this.listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a city saved while the fragment was hidden is shown.
        area.setText(SharePrefereceHelper.getInstance().getCurrentCity());
    }

    @Override
    public void onRefresh() {
        // Starts the database update; the spinner is cleared when the refresh broadcast arrives.
        initHttpReq();
    }

    /**
     * Reached after a permission request is granted, and continues the location lookup.
     */
    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);
        getAreaList4Net();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("action.home.hoslist.refresh");
        // The receiver object is created once and reused for every registration.
        if (mBroadcastReciver == null) {
            mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        }
        getActivity().registerReceiver(mBroadcastReciver, iFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBroadcastReciver != null)
            getActivity().unregisterReceiver(mBroadcastReciver);
        // During a configuration change the cached root is dropped so the next onCreateView
        // inflates and binds a fresh view.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            mRootView = null;
        }
    }

    private ReceiveMessageBroadcastReciver mBroadcastReciver;

    public class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a SUCCESS result reloads the list, but the spinner is stopped for any result.
            if (intent.getAction().equals("action.home.hoslist.refresh")) {
                if (intent.getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS) {
                    List<Hos> list = mDbEvent.findAllHosData();
                    // updateHostList then re-queries the database and applies the hosType filter
                    // itself.
                    hosInfoList = mDbEvent.getListNotSupportedPaiBan(list);
                    updateHostList();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }
    }

    private void initHttpReq() {
        // A new helper is made for each update, passing the three event helpers and an empty last
        // argument.
        new HSPSServiceHttp(getActivity(), mHttpEvent, mDbEvent, mLoginEvent, "").upDateBase();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke re-runs the whole query, filter and sort.
            search = s.toString();
            updateHostList();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void updateHostList() {
        // A fresh list for each call, filled by the first Runnable and handed to the list view by
        // the second.
        final List<Hos> shownHosList = new ArrayList<>();
        UtilThread.run(new Runnable() {
            @Override
            public void run() {
                List<Hos> list = mDbEvent.findAllHosData();
                if ("0010".equals(hosType)) {
                    hosInfoList = mDbEvent.getListNotSupportedPaiBan(list);
                } else if ("2008".equals(hosType)) {
                    hosInfoList = mDbEvent.getQueueSupportedHosList(list);
                } else if ("2021".equals(hosType)) {
                    hosInfoList = mDbEvent.getReportSupportedHosList(list);
                } else if ("3".equals(hosType)) {
                    hosInfoList = mDbEvent.getRegSupportedHosList(list);
                } else if ("0003".equals(hosType)) {
                    hosInfoList = mDbEvent.getListPaySupportedHosList(list);
                } else {
                    hosInfoList = list;
                }
                // Copied so that the search and sort leave hosInfoList untouched.
                shownHosList.addAll(hosInfoList);
                // The return value is not used, so the search has effect only by changing shownHosList
                // itself.
                UtilSearch.search(shownHosList, search);
                // Order 1 sorts by appointment count, any other value by name initial; see the
                // order field.
                if (order == 1) {
                    Collections.sort(shownHosList, appointCountComparator);
                } else {
                    Collections.sort(shownHosList, comparator);
                }
            }
        }).ui(new Runnable() {
            @Override
            public void run() {
                // Replaces the list view's data and redraws it, then dismisses the
                // application-wide progress dialog.
                hosSelectLv.setList(shownHosList);
                hosSelectLv.notifyDataSetChanged();
                MmApplication.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * Compares only the first character of each name's abbreviation from CharacterParser. For
     * example, abbreviations starting with 'B' and 'A' give 'B' - 'A' = 1, so the 'A' hospital
     * comes first.
     */
    private Comparator comparator = new Comparator<Hos>() {
        private CharacterParser characterParser = CharacterParser.getInstance();

        @Override
        public int compare(Hos l, Hos r) {
            String lhs = l.getHospitalName();
            String rhs = r.getHospitalName();
            String lhsSelling = characterParser.getSellingAbb(lhs);
            String rhsSelling = characterParser.getSellingAbb(rhs);
            return (lhsSelling.charAt(0) - rhsSelling.charAt(0));
        }
    };

    /**
     * Parses each appointment count and compares right to left for descending order; counts 5 and
     * 12 give 12 before 5.
     */
    private Comparator appointCountComparator = new Comparator<Hos>() {
        @Override
        public int compare(Hos lhs, Hos rhs) {
            Integer l = Integer.valueOf(lhs.getAppointCount());
            Integer r = Integer.valueOf(rhs.getAppointCount());
            return r.compareTo(l);
        }
    };

    /**
     * Shows a progress dialog and asks for the device location. A non-empty city code is resolved
     * on the server first; otherwise the city list is shown with a City built from the location's
     * city name and its empty code.
     */
    private void getAreaList4Net() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        UtilGPS.get().getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                String adCode = bdLocation.getCityCode();
                if (!TextUtils.isEmpty(adCode)) {
                    getArea4Net(adCode);
                } else {
                    City mCity = new City(bdLocation.getCity(), bdLocation.getCityCode());
                    showCityList(mCity);
                }
            }
        });
    }

    /**
     * Turns the location's city code into the app's City. Inside onResponseSuccess, code is the
     * response status and hides this parameter.
     */
    private void getArea4Net(final String code) {
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getAreaByThirdParty(code), City.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object resultClass, int code, String msg) {
                        if (code == 1) {
                            City city = (City) resultClass;
                            showCityList(city);
                        } else {
                            // On a code other than 1, shows the server message and closes the
                            // dialog, since no city list follows.
                            UtilApp.showToast("" + msg);
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        super.onFailure(e, s);
                        MmApplication.getInstance().showToast(HospitalNewFragment.this.getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                }.setManualDismissDiaFlag(true));
    }

    /**
     * Fetches the app's area list and marks each entry that equals mCity, by City.equals, as the
     * located city before showing it in a dialog.
     */
    private void showCityList(final City mCity) {
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getAreaByProduct(), City.List.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object resultClass, int code, String msg) {
                        if (code == 1) {
                            // Stops if the fragment was detached while the request was in flight,
                            // because the dialog needs the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            ArrayList<City> list = ((City.List) resultClass).getBody();

                            for (City city : list) {
                                if (city.equals(mCity)) {
                                    city.setLocation(true);
                                }
                            }
                            final ListBouttonDialog cityDia = new ListBouttonDialog<City>(getActivity());
                            cityDia.setData(list);
                            cityDia.setListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Picking a city first clears the hospital website record with
                                    // empty values, then saves the new city and starts a database
                                    // update under a progress dialog.
                                    SharePrefereceHelper.getInstance().setHosWebsiteRecordSp("", "");
                                    City city = (City) cityDia.getData().get(position);
                                    area.setText(city.getAreaName());
                                    // 保存当前城市
                                    SharePrefereceHelper.getInstance().setCurrentCity(city.getAreaCode(), city.getAreaName());

                                    MmApplication.getInstance().showProgressDialog(getActivity());
                                    initHttpReq();
                                    cityDia.dismiss();
                                }
                            });
                            // Adds a cancel button that only closes the dialog.
                            cityDia.addView("\u53d6\u6d88", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cityDia.dismiss();
                                }
                            });
                            cityDia.show();
                        } else {
                            UtilApp.showToast("" + msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        super.onFailure(e, s);
                        MmApplication.getInstance().showToast(HospitalNewFragment.this.getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                });
    }
}
