/*
 * Lists doctors that match a search text, taken from a list passed in through the intent or
 * fetched with search type "1". dlist is one list object kept for the life of the screen, and
 * loads empty it and append to it. Because of that, the adapter is built once and keeps showing
 * that same list after each notify. A pull refresh clears and fetches again, and tapping a row
 * passes the row's hospital, department and expert id to DoctorSelectorActivity.Util.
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
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.SearchResult.DocResult;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class SearchDocActivity extends BasicActivity implements
    AdapterView.OnItemClickListener {
  private ListView listView;
  /**
   * Never reassigned; the adapter gets this instance, so clearing and appending here shows up
   * after a notify.
   */
  private ArrayList<DocResult> dlist = new ArrayList<DocResult>();
  private MySimpleAdapter docAdapter;
  private String text = "";
  private IDbEvent mDbEvent;


  /**
   * docResultList is stored as a Serializable extra, and onCreate reads it back under the same
   * "DocResultList" key.
   */
  public static void start(Context mContext, String text, ArrayList<DocResult> docResultList) {

    Intent intent = new Intent(mContext, SearchDocActivity.class);
    intent.putExtra("text", text);
    intent.putExtra("DocResultList", docResultList);
    mContext.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    super.initViewRightSingleBtn();
    tv_title_name.setText("相关医生");
    img_title_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    listView = (ListView) findViewById(R.id.listView);
    super.bindPullRefreshView(listView);
    super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
    // The listener can be set before any data arrives because onItemClick reads dlist only when a
    // row is tapped.
    listView.setOnItemClickListener(this);

    text = getIntent().getStringExtra("text");
    // A passed-in list skips the request. If the extra reads back as null, the screen stays empty
    // until a pull refresh.
    if (getIntent().hasExtra("DocResultList")) {
      ArrayList<DocResult> list = (ArrayList<DocResult>) getIntent().getSerializableExtra("DocResultList");
      if (list != null) {
        // The rows are copied into the existing dlist rather than replacing it, which keeps the
        // adapter's reference valid.
        dlist.addAll(list);
        notifyDataSetChanged();
      }
    } else {
      getData();
    }

  }

  @Override
  protected void initEvent() {
    super.initEvent();
    mDbEvent = (IDbEvent) super.getEventByInterfaceClass(IDbEvent.class);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes dlist, which is the list the adapter draws, so the tapped row and the
    // record match.
    DoctorSelectorActivity.Util util = new DoctorSelectorActivity.Util(this, mHttpEvent, mDbEvent, mLoginEvent, mLogicEvent, dlist.get(position).getHospitalCode(), dlist.get(position).getHospitalName(), dlist.get(position).getDepartmentId(), dlist.get(position).getDepartmentName());
    // Unlike the department screen, the expert id is set, so the selection points at this doctor.
    util.setExpertId(dlist.get(position).getExpertId()).getList4Net();
  }

  @Override
  protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
    super.onBaseHeaderRefresh(view);
    getData();
  }


  private void getData() {
    String putLetter = "";
    if (CheckUtil.checkLetter(text)) {
      putLetter = text;
    }
    // Old rows are removed and the adapter is told at once, so stale doctors vanish while loading.
    // On failure the list stays empty and the no-data tip appears.
    dlist.clear();
    if (docAdapter != null) {
      docAdapter.notifyDataSetChanged();
    }
    MmApplication.getInstance().showProgressDialog(this);
    String sessionId = mLoginEvent.getCurrentUser().getSessionId();
    ReqParamHelper helper = new ReqParamHelper();
    ReqParamHelper.RequestParamsChild params = helper.searchDocHosp(text, putLetter, "1", sessionId, "", "");
    mHttpEvent.impDecodePosReq(params, SearchResult.class, new OnResponseListener() {

      @Override
      public void onResponseSuccess(Object obj, int code, String msg) {
        MmApplication.getInstance().dismissProgressDialog();
        //调用失败.
        if (code != 1) {
          MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
          notifyDataSetChanged();
          mPullRefreshView.onHeaderRefreshFinish();
          return;
        }

        //处理数据
        if (obj != null) {
          SearchResult result = (SearchResult) obj;
          ArrayList<DocResult> list = result.getExpertBody();
          // Rows are appended to the list cleared above; for example 3 old rows become 0 before
          // the request, then a 5-row reply leaves 5.
          dlist.addAll(list);
          notifyDataSetChanged();
        }
        mPullRefreshView.onHeaderRefreshFinish();
      }

      @Override
      public void onResponseFailure(HttpException exception, String msg) {
        AbToastUtil.showToast(SearchDocActivity.this, SearchDocActivity.this.getResources().getString(R.string.net_error_msg));
        notifyDataSetChanged();
        mPullRefreshView.onHeaderRefreshFinish();
      }


    });
  }


  /**
   * Keeps the no-data tip in step with dlist, then creates the adapter on first use or refreshes
   * the existing one.
   */
  private void notifyDataSetChanged() {
    if (dlist.size() > 0) {
      super.hideNoData();
    } else {
      super.showNoData(errorTip);
    }

    if (docAdapter == null) {
      // The key array and the view id array are paired by position: imgUrl with the image,
      // expertName with the name, doWhat with the role text and hosName with the hospital text.
      docAdapter = new MySimpleAdapter<DocResult>(this,
          dlist, com.prirator.medical.R.layout.view_item_searchdoc_lv,
          new String[]{"imgUrl", "expertName", "doWhat", "hosName"}, new int[]{
          com.prirator.medical.R.id.img_doctor_image, com.prirator.medical.R.id.tv_doc_name,
          com.prirator.medical.R.id.tv_doc_dowhat, com.prirator.medical.R.id.tv_doc_from});
      // The default circle drawable is handed to the bitmap helper used for the doctor images.
      docAdapter.setBitmapUtils(BitmapHelpUtil.getBitmapUtils(this,
          com.prirator.medical.R.drawable.bg_doctor_default_circle));
      listView.setAdapter(docAdapter);
    } else {
      // dlist is the same object the adapter holds, so a notify is enough here and no setList is
      // needed.
      docAdapter.notifyDataSetChanged();
    }

  }

  @Override
  protected int getLayoutId() {
    // This layout must contain the listView id that onCreate looks up.
    return com.prirator.medical.R.layout.activity_search_doc;
  }
}
