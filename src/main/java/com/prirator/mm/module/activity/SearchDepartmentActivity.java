/*
 * Lists departments that match a search text, either from a list passed in through the intent or
 * from a network search. start packs the text and an optional list; onCreate shows the list if it
 * is present and otherwise fetches. A pull-down refresh always fetches again with the same text,
 * and refresh keeps the no-data tip and adapter in step with hosList. Tapping a row passes that
 * row's hospital and department to DoctorSelectorActivity.Util.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.SearchDepAdapter;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.SearchResult.HospitalResult;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class SearchDepartmentActivity extends BasicActivity implements
    AdapterView.OnItemClickListener {
  private SearchDepAdapter mAdapter;
  private ListView listView;
  private IDbEvent mDbEvent;
  private String text = "";
  /**
   * Each network load replaces this reference with a new list, so the adapter has to be handed the
   * new list on every refresh.
   */
  private ArrayList<HospitalResult> hosList = new ArrayList<SearchResult.HospitalResult>();


  /**
   * The list goes in as a Serializable extra, so its entries must be serializable for the intent
   * to be delivered.
   */
  public static void start(Context mContext, String text, ArrayList<HospitalResult> HospitalResultList) {

    Intent intent = new Intent(mContext, SearchDepartmentActivity.class);
    intent.putExtra("text", text);
    intent.putExtra("HospitalResultList", HospitalResultList);
    mContext.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    super.initViewRightSingleBtn();
    tv_title_name.setText("相关科室");
    img_title_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    listView = (ListView) findViewById(R.id.listView);
    super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
    super.bindPullRefreshView(listView);

    text = getIntent().getStringExtra("text");

    // A passed-in list is shown as-is with no request. If the extra exists but reads back as null,
    // nothing loads until a pull refresh.
    if (getIntent().hasExtra("HospitalResultList")) {
      ArrayList<HospitalResult> list = (ArrayList<HospitalResult>) getIntent().getSerializableExtra(
          "HospitalResultList");
      if (list != null) {
        hosList = list;
        refresh();
      }
    } else {
      getData();
    }

    listView.setOnItemClickListener(this);
  }


  @Override
  protected void initEvent() {
    super.initEvent();
    mDbEvent = (IDbEvent) super.getEventByInterfaceClass(IDbEvent.class);
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes hosList directly, which lines up with the rows because refresh gives the
    // adapter this same list.
    String hospitalCode = hosList.get(position).getHospitalCode();
    String hospitalName = hosList.get(position).getHospitalName();
    String putDept = hosList.get(position).getDepartmentId();
    String deptName = hosList.get(position).getDeptName();
    DoctorSelectorActivity.Util util = new DoctorSelectorActivity.Util(this, mHttpEvent, mDbEvent, mLoginEvent, mLogicEvent, hospitalCode, hospitalName, putDept, deptName);
    // The helper is configured with type -1 and false, then getList4Net is called; the rest
    // happens inside DoctorSelectorActivity.Util.
    util.setType(-1, false).getList4Net();
  }

  @Override
  protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
    super.onBaseHeaderRefresh(view);
    getData();
  }

  private void getData() {
    String putLetter = "";
    // putLetter stays empty unless CheckUtil.checkLetter accepts the text, in which case the text
    // is sent twice.
    if (CheckUtil.checkLetter(text)) {
      putLetter = text;
    }
    MmApplication.getInstance().showProgressDialog(this);
    String sessionId = mLoginEvent.getCurrentUser().getSessionId();
    ReqParamHelper helper = new ReqParamHelper();

    // The "2" here pairs with reading getDeptBody below; the doctor search sends "1" and reads
    // getExpertBody instead.
    ReqParamHelper.RequestParamsChild params = helper.searchDocHosp(text, putLetter, "2", sessionId, "", "");


    mHttpEvent.impDecodePosReq(params, SearchResult.class, new OnResponseListener() {

      @Override
      public void onResponseSuccess(Object obj, int code, String msg) {
        MmApplication.getInstance().dismissProgressDialog();
        //调用失败.
        if (code != 1) {
          MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
          refresh();
          mPullRefreshView.onHeaderRefreshFinish();
          return;
        }

        //处理数据
        if (obj != null) {
          SearchResult result = (SearchResult) obj;
          hosList = result.getDeptBody();
          refresh();
        }
        // The header refresh is finished on every path, so the pull spinner never stays open.
        mPullRefreshView.onHeaderRefreshFinish();
      }

      @Override
      public void onResponseFailure(HttpException exception, String msg) {

        AbToastUtil.showToast(SearchDepartmentActivity.this, SearchDepartmentActivity.this.getResources().getString(R.string.net_error_msg));
        refresh();
        mPullRefreshView.onHeaderRefreshFinish();
      }

    });
  }


  /**
   * Shows the no-data tip when hosList is empty, hides it otherwise, then pushes hosList into the
   * adapter.
   */
  private void refresh() {
    //无数据加载默认底图
    if (hosList.size() > 0) {
      super.hideNoData();
    } else {
      super.showNoData(errorTip);
    }
    //第一次刷新
    if (mAdapter == null) {
      // The first call creates the adapter; later calls hand over the current list with setList,
      // because loads replace hosList rather than filling the old one.
      mAdapter = new SearchDepAdapter(hosList);
      listView.setAdapter(mAdapter);
    } else {
      mAdapter.setList(hosList);
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected int getLayoutId() {
    return com.prirator.medical.R.layout.activity_search_hos;
  }
}
