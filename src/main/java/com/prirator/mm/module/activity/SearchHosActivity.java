/*
 * Shows hospitals that match a search text, and opens a hospital's site page when one is tapped.
 * The rows come from a HospitalResult list passed in the starting intent or, when that extra is
 * absent, from a search request; a pull-down always repeats the request. Every result set goes
 * through refresh, which copies code and name into Hos objects, passes them through the database
 * event, and then shows the list or the no-data tip. The field hlist holds the rows that item
 * clicks read by position.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.SearchResult.HospitalResult;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SearchHosActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private MySimpleAdapter hosAdapter;

    /**
     * Packs the search text and a ready result list into the intent; onCreate then shows that list
     * without sending a request. The list travels as a Serializable extra, so its elements must be
     * serializable.
     */
    public static void start(Context context, String text, ArrayList<HospitalResult> hospitalResultList) {
        Intent intent = new Intent(context, SearchHosActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("HospitalResultList",hospitalResultList);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_search_hos;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewRightSingleBtn();
        tv_title_name.setText("相关医院");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        super.bindPullRefreshView(listView);
        // Read before either branch, because the request path and every later pull-down search
        // with this text.
        text = getIntent().getStringExtra("text");
        // If the list extra is present but null, nothing is loaded and no request is sent; getData
        // runs only when the extra is missing.
        if (getIntent().hasExtra("HospitalResultList")) {
            ArrayList<HospitalResult> hospitalResultArrayList = (ArrayList<HospitalResult>) getIntent().getSerializableExtra("HospitalResultList");
            if (hospitalResultArrayList != null) {
                refresh(hospitalResultArrayList);
            }
        } else {
            getData();
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // refresh calls mDbEvent, so this lookup must already have run by the time onCreate
        // reaches refresh.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    private IDbEvent mDbEvent;

    private String text = "";
    /**
     * Rows behind the list; onItemClick reads it by row position, so its order must match what is
     * drawn.
     */
    private ArrayList<Hos> hlist = new ArrayList<Hos>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight onto hlist, so code and name come from the same row that was
        // tapped.
        String hospitalCode = hlist.get(position).getHospitalCode();
        String hospitalName = hlist.get(position).getHospitalName();
        Intent intent = new Intent(this, HosWebsiteActivity.class);
        intent.putExtra("HOSPITAL_CODE", hospitalCode);
        intent.putExtra("HOSPITAL_NAME", hospitalName);
        startActivity(intent);
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // A pull-down repeats the search with the intent's text, even when the screen opened with
        // a ready list.
        getData();
    }

    private void getData() {

        // The pinyin argument carries the same string only when CheckUtil.checkLetter accepts the
        // text; otherwise it is empty.
        String pinyin = "";
        if (CheckUtil.checkLetter(text)) {
            pinyin = text;
        }
        MmApplication.getInstance().showProgressDialog(this);
        // The third argument is "0" here, while the consult search passes "3"; the reply is parsed
        // as SearchResult.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text, pinyin, "0", mLoginEvent.getCurrentUser().getSessionId(), "", ""), SearchResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(@Nullable Object result, int resultCode, String bodyMsg) {
                MmApplication.getInstance().dismissProgressDialog();
                // Any result code other than 1 shows the server message and empties the list. This
                // path ends the header refresh before it returns.
                if (resultCode != 1) {
                    MmApplication.getInstance().showToast(bodyMsg, Toast.LENGTH_LONG);
                    refresh(new ArrayList<HospitalResult>());
                    mPullRefreshView.onHeaderRefreshFinish();
                    return;
                }
                // With code 1 but a null result, the current rows stay as they are and only the
                // refresh is ended.
                if (result != null) {
                    SearchResult searchResult = (SearchResult) result;
                    List<HospitalResult> hospitalResults = searchResult.getHospitalBody();
                    refresh(hospitalResults);
                }
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // On network failure the list is emptied so the no-data tip shows, and then the
                // pull-down is ended.
                AbToastUtil.showToast(SearchHosActivity.this, getResources().getString(R.string.net_error_msg));
                refresh(new ArrayList<HospitalResult>());
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    /**
     * Rebuilds the rows from scratch, copying only code and name; the database event then returns
     * the list that is actually kept.
     */
    private void refresh(List<HospitalResult> hospitalResults) {
        hlist.clear();
        for (HospitalResult hospitalResult : hospitalResults) {
            Hos hos = new Hos();
            hos.setHospitalCode(hospitalResult.getHospitalCode());
            hos.setHospitalName(hospitalResult.getHospitalName());
            hlist.add(hos);
        }
        // The returned list replaces hlist and must be an ArrayList, or this cast throws.
        hlist = (ArrayList<Hos>) mDbEvent.getParamHosList(hlist);
        if (hlist.size() > 0) {
            super.hideNoData();
        } else {
            super.showNoData(errorTip);
        }
        // The adapter is built on the first refresh only; later calls just notify it. Keys and
        // view ids pair by index, so hospitalName fills the title view and each support key fills
        // the view at its position. Both arrays must keep six entries in matching order.
        if (hosAdapter == null) {
            hosAdapter = new MySimpleAdapter(this, hlist, com.prirator.medical.R.layout.view_item_hosselect_lv_new
                    , new String[]{"hospitalName", "isSupportReg", "isSupportListPay", "isSupportQueue", "isSupportReport", "isSupportHospitalized"},
                    new int[]{com.prirator.medical.R.id.hos_select_item_title, com.prirator.medical.R.id.hos_select_item_reg_tv, com.prirator.medical.R.id.hos_select_item_pay,
                            com.prirator.medical.R.id.hos_select_item_queue, com.prirator.medical.R.id.hos_select_item_report, com.prirator.medical.R.id.hos_select_item_hospitailzed});
            listView.setAdapter(hosAdapter);
        } else {
            hosAdapter.notifyDataSetChanged();
        }
    }
}
