/*
 * Shows a searchable list of hospitals read from the local database, sorted by straight-line
 * distance from the device's Baidu location, and acts on a tapped hospital in one of three ways
 * chosen by launch extras. Two asynchronous inputs meet in computeLocation: the location callback,
 * and the hospital list, which comes from the database or from a network update announced by the
 * hoslist refresh broadcast. Each input calls computeLocation, and canComputeLocation lets it run
 * only once both are present and distances are still unfilled. Search text filters the list
 * through filterData, and pull-to-refresh re-runs the network update.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.sortlistview.CharacterParser;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.holder.HosNavigationHolder;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilGPS;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 医院导航
 * 
 */
public class HospitalNavigationActivity extends BasicActivity
    implements Comparator, TzjAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

  /**
   * Both are fetched in initEvent; mDbEvent supplies stored hospital data and mIntentEvent opens
   * Baidu map routes.
   */
  private IDbEvent mDbEvent;
  private IIntentEvent mIntentEvent;

  @BindView(R.id.hospital_select_lv) TzjRecyclerView mReclerView;
  @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.filter_edit) ClearEditText mClearEditText;

  /**
   * Null until loaded, replaced wholesale on each successful refresh broadcast, and sorted in
   * place by computeLocation.
   */
  private ArrayList<Hos> hosInfoList;
  private CharacterParser characterParser;
  private ReceiveMessageBroadcastReciver mBroadcastReciver;
  private TextWatcher mSearchWatcher;

  /**
   * 0.0 in either coordinate means no location fix yet; canComputeLocation and turnToOtherFunc
   * both test for it.
   */
  private double selfLatitude = 0.0; // 自身纬度值
  private double selfLongitude = 0.0; // 自身经度值

  /**
   * Copied from the RequestCode extra in initData; the value 77 makes a tap return the hospital as
   * a result instead of navigating.
   */
  private int requestCode = -1;

  /**
   * The request code travels both as the activity request code and as an extra, so this activity
   * can tell which caller started it.
   */
  public static void startForResult(BasicActivity activity, int requestCode) {
    Intent intent = new Intent(activity, HospitalNavigationActivity.class);
    intent.putExtra("RequestCode", requestCode);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    super.initViewHasRightText();
    img_title_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    mReclerView.setLineLayoutManager();
    mReclerView.setViewType(R.layout.view_item_hosselect_lv_searchfornavi,
        HosNavigationHolder.class);

    mReclerView.setItemClickListener(this);

    refreshLayout.setOnRefreshListener(this);

    // Registering the receiver before any data load means a network update started by initData
    // cannot finish unheard.
    initHosListRefreshReceiveBoardcast();
    // When the permission is not yet held, initData runs later from onSuccessPermissions instead.
    if (getPermission(0, Manifest.permission.ACCESS_COARSE_LOCATION)) {
      initData();
    }
  }

  @Override protected void initEvent() {
    super.initEvent();
    this.mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    this.mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
  }

  @Override public void onSuccessPermissions(int requestCode) {
    super.onSuccessPermissions(requestCode);
    initData();
  }

  private void initData() {
    characterParser = CharacterParser.getInstance();

    MmApplication.getInstance().showProgressDialog(this);
    // 获取百度地图坐标
    UtilGPS.get().getLocation(new BDLocationListener() {
      @Override public void onReceiveLocation(BDLocation bdLocation) {
        selfLatitude = bdLocation.getLatitude();
        selfLongitude = bdLocation.getLongitude();
        computeLocation();
        MmApplication.getInstance().dismissProgressDialog();
      }
    });

    if (getIntent().hasExtra("RequestCode")) {
      requestCode = getIntent().getIntExtra("RequestCode", -1);
    }

    // If the database returns null, a network update starts and initView is left to the refresh
    // broadcast receiver.
    if (hosInfoList == null) {
      hosInfoList = (ArrayList<Hos>) mDbEvent.findAllHosData();

      // 本地数据找不到，进行网络请求
      if (hosInfoList == null) {
        MmApplication.getInstance().showProgressDialog(this);
        initHttpReq();
        return;
      }
    }
    initView();
  }

  @Override public void onItemClick(TzjAdapter adapter, View itemView, int position,
      Object itemBean) {
    turnToOtherFunc((Hos) itemBean);
  }

  /**
   * 根据不同的从其他activity跳转过来的参数行为，行为不同
   */
  private void turnToOtherFunc(Hos hosOb) {
    // Coordinates are returned as strings, e.g. "31.23", and as "0.0" when no fix has arrived yet.
    if (requestCode == 77) {
      Intent mIntent = new Intent();
      mIntent.putExtra("HOSPITAL_CODE", hosOb.getHospitalCode());
      mIntent.putExtra("HOSPITAL_NAME", hosOb.getHospitalName());
      mIntent.putExtra("selfLatitude", selfLatitude + "");
      mIntent.putExtra("selfLongitude", selfLongitude + "");
      setResult(RESULT_OK, mIntent);
      finish();
    } else if (getIntent().hasExtra("nearbyHos")) {
      Intent intent = new Intent(this, HosWebsiteActivity.class);
      intent.putExtra("HOSPITAL_CODE", hosOb.getHospitalCode());
      intent.putExtra("HOSPITAL_NAME", hosOb.getHospitalName());
      startActivity(intent);
    } else {
      HosLocation.HosLoc hosLocOb = hosOb.getHosLoc();

      // 取得的坐标中可能有null
      String destLat = hosLocOb.getLatitude();
      String destLon = hosLocOb.getLongitude();
      // Either destination coordinate may be null, and in that case only a toast is shown.
      if (destLat != null && destLon != null) {
        // With no own fix, the map is opened with the destination only.
        if (selfLatitude != 0.0
            && selfLongitude != 0.0) {
          mIntentEvent.turnToBdMapByUriWithSelfLoc(HospitalNavigationActivity.this,
              selfLatitude + "", selfLongitude + "", destLat,
              destLon, hosOb.getHospitalName(),
              getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class,
              0);
        } else {
          mIntentEvent.turnToBdMapByUri(HospitalNavigationActivity.this, destLat, destLon,
              hosOb.getHospitalName(),
              getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class,
              0);
        }
      } else {
        AbToastUtil.showToast(HospitalNavigationActivity.this, "暂不支持此医院");
      }
    }
  }

  /**
   * Each distance is stored on its Hos as text; a hospital with empty latitude or longitude text
   * is measured to coordinate 0 in that axis.
   */
  private void computeLocation() {
    if (!canComputeLocation()) return;
    double dest_lat, dest_lon;
    for (Hos hosBean : hosInfoList) {
      HosLocation.HosLoc hosLocBean = hosBean.getHosLoc();
      String latitude = hosLocBean.getLatitude();
      String longitude = hosLocBean.getLongitude();

      dest_lat = AppUtil.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
      dest_lon = AppUtil.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);

      hosBean.setDistanceFromUser(DistanceUtil.getDistance(
          new LatLng(selfLatitude, selfLongitude), new LatLng(dest_lat, dest_lon)) + "");
    }

    // Nearer hospitals come first: with distances "300.5" and "1200.0", compare parses them, sees
    // 300.5 < 1200.0, and places the first one earlier.
    Collections.sort(hosInfoList, this);

    // 规避掉有可能手机没有开通位置权限，或者没开网络
    if (hosInfoList.size() == 0) return;
    if (AppUtil.isEmpty(hosInfoList.get(0).getDistanceFromUser()))
      Toast.makeText(HospitalNavigationActivity.this, "无法定位，请尝试开启位置权限和网络！", Toast.LENGTH_LONG)
          .show();

    // Puts the full sorted list into the view.
    initViewForSearch(hosInfoList);
  }

  /**
   * 先检查参与计算 距离 的数据是否准备好，判断是否能够计算距离位置了
   */
  private boolean canComputeLocation() {
    // The last condition holds while the last hospital's distance is still empty, so later calls
    // do nothing until a newly loaded list arrives.
    return hosInfoList != null
        && hosInfoList.size() != 0
        && selfLatitude != 0.0
        && selfLongitude != 0.0
        && AppUtil.isEmpty(hosInfoList.get(hosInfoList.size() - 1).getDistanceFromUser());
  }

  /**
   * Entries with no distance text compare as equal to anything; otherwise the distance strings are
   * parsed and compared numerically.
   */
  @Override public int compare(Object lhs, Object rhs) {
    Hos hosBean1 = (Hos) lhs;
    Hos hosBean2 = (Hos) rhs;

    if (AppUtil.isEmpty(hosBean1.getDistanceFromUser())
        || AppUtil.isEmpty(hosBean2.getDistanceFromUser()))
      return 0;
    return Double.valueOf(hosBean1.getDistanceFromUser())
        .compareTo(Double.valueOf(hosBean2.getDistanceFromUser()));
  }

  private void initHosListRefreshReceiveBoardcast() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("action.home.hoslist.refresh");
    // One receiver instance is reused and is unregistered in onDestroy.
    if (mBroadcastReciver == null) {
      mBroadcastReciver = new ReceiveMessageBroadcastReciver();
    }
    registerReceiver(mBroadcastReciver, intentFilter);
  }

  @Override protected void onDestroy() {
    if (mBroadcastReciver != null) {
      unregisterReceiver(mBroadcastReciver);
    }
    super.onDestroy();
  }

  /**
   * The list itself is reloaded from the database only in the refresh receiver after this update
   * reports SUCCESS.
   */
  private void initHttpReq() {
    HSPSServiceHttp mSpiderHttp =
        new HSPSServiceHttp(this, mHttpEvent, mDbEvent, mLoginEvent, "");
    mSpiderHttp.upDateBase();
  }

  private void initView() {
    tv_title_name.setText(R.string.app_title_hosselect);
    // Removing the previous watcher stops repeated initView calls from stacking listeners that
    // would each run filterData.
    if (mSearchWatcher != null) mClearEditText.removeTextChangedListener(mSearchWatcher);
    mSearchWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 根据输入框输入值的改变来过滤搜索
        filterData(s.toString());
        String eventId = "hos_searchet_um_uid";
        MobclickAgent.onEvent(HospitalNavigationActivity.this, eventId);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    };
    mClearEditText.addTextChangedListener(mSearchWatcher);

    reg_title_right.setText("");
    reg_title_right.setHint("医疗服务地图");
    reg_title_right.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = reg_title_right.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    reg_title_right.setLayoutParams(layoutParams);
    reg_title_right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(v.getContext(), HospitalsMapActivity.class));
      }
    });

    // Applies any existing search text, then lets computeLocation replace the shown list with the
    // sorted full list when distances can be computed.
    filterData(mClearEditText.getText().toString());
    computeLocation();
  }

  private void initViewForSearch(List<Hos> uhosInfoList) {
    mReclerView.setList(uhosInfoList);
    mReclerView.notifyDataSetChanged();
  }

  /**
   * 根据输入框中的值来过滤数据并更新ListView
   */
  private void filterData(String filterStr) {
    // Before the list is loaded, typing does nothing.
    if (hosInfoList == null) return;
    List<Hos> filterDateList = new ArrayList<>();

    if (TextUtils.isEmpty(filterStr)) {
      filterDateList.addAll(hosInfoList);
    } else {
      filterDateList.clear();
      for (Hos sortModel : hosInfoList) {
        String name = sortModel.getHospitalName();
        // A hospital matches if the typed text occurs in its name, or the lowercased text occurs
        // in either characterParser form of the name; e.g. "AB" is tested as typed against the
        // name and as "ab" against the other two.
        if (name.contains(filterStr)
            || characterParser.getSellingAbb(name).contains(filterStr.toLowerCase())
            || characterParser.getSelling(name).contains(filterStr.toLowerCase())) {
          filterDateList.add(sortModel);
        }
      }
    }
    initViewForSearch(filterDateList);
  }

  /**
   * 下拉更新
   */
  @Override protected void onBaseHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
    super.onBaseHeaderRefresh(mAbPullToRefreshView);
    initHttpReq();
  }

  /**
   * The swipe spinner is stopped by the refresh receiver, not here.
   */
  @Override public void onRefresh() {
    //刷新医院列表
    initHttpReq();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_hos_navigation;
  }

  /**
   * On SUCCESS it reloads from the database; an empty search box leads to initView, which also
   * recomputes distances, otherwise the new list is only filtered. The spinner stops for any
   * result of this action.
   */
  public class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("action.home.hoslist.refresh")) {
        // The resultType extra is compared by reference with ComConstant.ResultType.SUCCESS.
        if (intent.getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS) {
          hosInfoList = (ArrayList<Hos>) mDbEvent.findAllHosData();
          String inputStr = mClearEditText.getText().toString();
          if (TextUtils.isEmpty(inputStr)){
            initView();
          }else{
            filterData(inputStr);
          }
        }
        refreshLayout.setRefreshing(false);
      }
    }
  }
}
