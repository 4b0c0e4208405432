/*
 * Shows a hospital list tab and hands the tapped hospital's code and name to MainTabActivity.
 * Hospitals are read from the local database through mDbEvent. If that yields nothing, a
 * DataLoadTask fetches them, and its outcome comes back as the "action.home.hoslist.refresh"
 * broadcast. The receiver then re-reads the database and repaints the list. A search box narrows
 * the list by raw name, full pinyin or short pinyin without changing the full list kept in
 * hosList. Tapping the city label asks for coarse location permission, then starts a location
 * lookup whose results come back through requestCity and loadCities.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.LocationUtil;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mm.common.view.sortlistview.PinyinConverter;
import com.prirator.mm.config.SettingsStore;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.City;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.DataLoadTask;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MainTabActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HospitalFragment extends BasicFragment {

    private Context context;
    /**
     * Kept across onCreateView calls, so the layout is inflated, injected and loaded only on the
     * first call and reused afterwards.
     */
    private View rootView;

    @ViewInject(value = R.id.city_tv)
    private TextView cityTv;

    @ViewInject(value = R.id.filter_edit)
    private ClearEditText filterEdit;

    @ViewInject(value = R.id.hospital_select_lv)
    private ListView hospitalListView;

    /**
     * Created by whichever of refreshList or showHospitals runs first; after that, both only swap
     * its list through setmObjs.
     */
    private MySimpleAdapter<Hos> adapter;

    /**
     * Full, unfiltered hospital list. Null means the database has not been read yet, which is the
     * test loadHospitals uses; filtering builds separate lists and leaves this one as it is.
     */
    private ArrayList<Hos> hosList;

    private PinyinConverter pinyinHelper;

    private boolean pendingFlag;

    /**
     * setUserVisibleHint does nothing until onCreate sets this, so page tracking and loading never
     * start on a fragment that has not been created.
     */
    protected boolean created = false;

    private boolean needLoad = false;

    /**
     * Registered on the application context in initReceiver and unregistered from the same context
     * in onDestroy.
     */
    private ReceiveMessageBroadcastReciver receiver;

    public static HospitalFragment newInstance() {

        Bundle args = new Bundle();

        HospitalFragment fragment = new HospitalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so rootView, hosList and adapter
        // keep their values and onCreateView can reuse them.
        setRetainInstance(true);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hospital, null);
            ViewUtils.inject(this, rootView);
            this.context = container.getContext();
            super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
            super.bindPullRefreshView(hospitalListView, rootView);
            initReceiver();
            pinyinHelper = PinyinConverter.getInstance();
            // Runs after initReceiver, so the refresh broadcast from a network request started
            // here already has a registered receiver.
            loadHospitals();
        }

        // A View can have only one parent, and adding a view that still has one throws
        // IllegalStateException, so the reused rootView is detached from its old container first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the base class sees the flag during that call.
        tabFragStatistics = true;

        super.onResume();
    }

    /**
     * Goes through setUserVisibleHint(true) so that showing the page starts tracking and loads the
     * list if it is still missing.
     */
    public void showPage() {
        setUserVisibleHint(true);
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart(this.getClass().getSimpleName());
                // Null and empty both call loadHospitals, but only a null list reaches the
                // database; an empty list is just repainted with the no-data tip.
                if (hosList == null || hosList.size() == 0) {
                    loadHospitals();
                }
            } else {
                MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            }
        }
    }

    /**
     * The position indexes the adapter's current list, which may be a filtered subset, so the
     * tapped row maps to the hospital actually shown. Nothing happens unless the host activity is
     * a MainTabActivity.
     */
    @OnItemClick(value = R.id.hospital_select_lv)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainTabActivity) {
            MainTabActivity mainTabActivity = (MainTabActivity) activity;
            mainTabActivity.selectHospital(adapter.getmObjs().get(position).getHospitalCode(), adapter
                    .getmObjs().get(position).getHospitalName());
        }
    }

    private void loadHospitals() {
        // The database is tried first. Only a null result from getParamHosList falls back to a
        // network request, and the list is then filled when the refresh broadcast arrives. An
        // empty but non-null list goes straight to refreshList and shows the no-data tip.
        if (hosList == null) {
            hosList = (ArrayList<Hos>) mDbEvent.findAllHosData();
            hosList = (ArrayList<Hos>) mDbEvent.getParamHosList(hosList);
            if (hosList == null) {
                needLoad = true;
                MmApplication.getInstance().showProgressDialog((Context) getActivity());
                Log.d("url", "hosfrag init Base Req");
                requestHospitals();
                return;
            }
        }

        refreshList();
    }

    /**
     * Starts a network reload only; the list changes later, when the receiver handles the
     * broadcast.
     */
    public void refresh() {
        requestHospitals();
    }

    /**
     * Reuses an existing receiver instance and listens only for the hospital-list refresh action.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.home.hoslist.refresh");
        if (receiver == null) {
            receiver = new ReceiveMessageBroadcastReciver();
        }

        HospitalFragment.this.getActivity().getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so failures are logged rather than allowed to break onDestroy.
        if (receiver != null) {
            try {
                HospitalFragment.this.getActivity().getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    /**
     * Starts a DataLoadTask with this fragment's http, database and login events; no UI is touched
     * here.
     */
    private void requestHospitals() {
        new DataLoadTask(this.getActivity(), this.mHttpEvent, this.mDbEvent, this.mLoginEvent, "")
                .start();
    }

    /**
     * Sets the city label, attaches the search-box listeners, chooses the no-data tip from the
     * full list, then binds hosList to the adapter, creating the adapter on the first call.
     */
    private void refreshList() {
        String cityName = SettingsStore.getInstance().getCityName();
        cityTv.setText(cityName);

        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                filterHospitals(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterHospitals(s.toString());
            }
        });

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs after filtering.
        filterEdit.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 搜索事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO) {

                    filterHospitals(filterEdit.getText().toString());
                }
                return false;
            }
        });

        // The tip here follows the full list, not any filter; showHospitals sets it for filtered
        // results.
        if (hosList == null || hosList.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }

        if (adapter == null) {
            // Six property names and six row view ids, given in the same order.
            adapter = new MySimpleAdapter<Hos>(this.getActivity(), hosList,
                    R.layout.view_item_hos_recommend_lv, new String[] {
                             "hospitalName", "isSupportReg", "isSupportListPay", "isSupportQueue",
                            "isSupportReport", "isSupportHospitalized" }, new int[] {
                            R.id.hos_select_item_title, R.id.hos_select_item_reg_tv,
                            R.id.hos_select_item_pay, R.id.hos_select_item_queue,
                            R.id.hos_select_item_report, R.id.hos_select_item_hospitailzed });
            hospitalListView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        } else {
            adapter.setmObjs(hosList);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty filter copies every hospital. Otherwise a hospital is kept if its name contains the
     * text as typed, or if its full or short pinyin contains the lowercased text. For example,
     * "Ab" is looked for as "Ab" in the name and as "ab" in both spellings. The result goes to
     * showHospitals, and hosList stays untouched.
     */
    private void filterHospitals(String filterStr) {
        if (hosList != null) {
            List<Hos> filterDateList = new ArrayList<Hos>();
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList.addAll(hosList);
            } else {
                filterDateList.clear();
                for (Hos sortModel : hosList) {
                    String name = sortModel.getHospitalName();
                    if (name.contains(filterStr)
                            || pinyinHelper.convertToSpelling(name).contains(filterStr.toLowerCase())
                            || pinyinHelper.convertToShortSpelling(name).contains(filterStr.toLowerCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            showHospitals(filterDateList);
        }
    }

    /**
     * Shows a filtered list. A new adapter gets its own copy of the list; an existing one is
     * handed the list itself. The no-data tip follows this list, so a filter that matches nothing
     * shows the tip.
     */
    private void showHospitals(List<Hos> hospitalList) {
        if (adapter == null) {
            adapter = new MySimpleAdapter<Hos>(this.getActivity(), new ArrayList<Hos>(hospitalList),
                    R.layout.view_item_hos_recommend_lv, new String[] {
                             "hospitalName", "isSupportReg", "isSupportListPay", "isSupportQueue",
                            "isSupportReport", "isSupportHospitalized" }, new int[] {
                            R.id.hos_select_item_title, R.id.hos_select_item_reg_tv,
                            R.id.hos_select_item_pay, R.id.hos_select_item_queue,
                            R.id.hos_select_item_report, R.id.hos_select_item_hospitailzed });
            hospitalListView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        } else {

            adapter.setmObjs(hospitalList);
            adapter.notifyDataSetChanged();
        }
        if (hospitalList == null || hospitalList.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
    }

    /***
     * 广播接收者
     */
    public class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        /**
         * On success, reloads from the database. With no filter text, it repaints the full list.
         * With filter text, it first makes sure the adapter exists through refreshList, then
         * reapplies the filter, so a refresh keeps the user's search.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("action.home.hoslist.refresh")) {
                if (intent.getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS) {
                    hosList = (ArrayList<Hos>) mDbEvent.findAllHosData();
                    hosList = (ArrayList<Hos>) mDbEvent.getParamHosList(hosList);
                    String filterStr = filterEdit.getText().toString();
                    if (TextUtils.isEmpty(filterStr)) {
                        refreshList();
                    } else {
                        if (adapter == null) {
                            refreshList();
                        }
                        filterHospitals(filterStr);
                    }
                }

                // Runs for every result, not only success, so the pull-down indicator always
                // stops.
                mPullRefreshView.onHeaderRefreshFinish();
            }
        }

    }

    /**
     * A pull-down on the list triggers a network reload after the base class handles the gesture.
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView parentPullRefreshView) {
        super.onBaseHeaderRefresh(parentPullRefreshView);
        requestHospitals();
    }

    /**
     * 刷新回调
     */
    @Override
    protected void onRefresh() {
        requestHospitals();
    }

    /**
     * When getPermission returns true, location starts at once; onSuccessPermissions also calls
     * locate once permission is granted.
     */
    @OnClick(value = { R.id.city_tv })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_tv:
                // The code is the absolute value of hashCode() % 10000, so it ranges from 0 to 9999.
                // For example, 123456789 and -123456789 both give 6789.
                int requestCode = Math.abs(hashCode() % 10000);
                if (getPermission(requestCode, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    locate();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);

        locate();
    }

    /**
     * Shows the progress dialog before starting location; CityLocationListener receives this
     * fragment.
     */
    private void locate() {
        MmApplication.getInstance().showProgressDialog((Context) getActivity());
        LocationUtil.getInstance().startLocation(new CityLocationListener(this));
    }

    /**
     * Looks up the given city name; the City reply goes to LocateCityCallback, built with
     * setManualDismissDiaFlag(true).
     */
    final void requestCity(final String city) {
        mHttpEvent.sendRequest(new ApiRequest().queryCity(city),
                City.class, new LocateCityCallback(
                        this).setManualDismissDiaFlag(true));
    }

    /**
     * Requests the full city list and passes the given city on to CityListCallback together with
     * it.
     */
    @SuppressWarnings("unchecked")
    void loadCities(City c) {
        mHttpEvent.sendRequest(new ApiRequest().queryCityList(), City.List.class,
                new CityListCallback(this, c));
    }

}
