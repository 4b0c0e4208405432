/*
 * Lets the logged-in user pick which of their history reports to link, preselecting those whose
 * ids came in the "REPORT_LIST" extra. If turnToLoginForResult reports that the user must log in
 * first, onCreate stops and onActivityResult resumes the load. requestReportInfo fetches the
 * reports and builds a check map keyed by position, then initView creates or updates the adapter.
 * Pull-to-refresh and onRefresh repeat the same request. Pressing the right title text returns the
 * checked reports to the caller under the same extra key.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ChooseReportAdapter;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.receiver.ReportInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 选择关联报告单
 */
public class ChooseMineReportActivity extends BasicActivity{

    /**
     * Set by ChooseMineReportActivity_ViewBinding, so it must stay non-private.
     */
    ListView lvMineReport;

    /**
     * Ids the caller marked as already linked; may be null, in which case nothing is preselected.
     */
    private List<LisId> mLisIds;

    private ArrayList<ReportInfo> mReportList;
    private String patientName = "";
    private ChooseReportAdapter mAdapter;
    /**
     * Checked state keyed by position in mReportList and shared with the adapter; rebuilt on every
     * successful load.
     */
    private SparseBooleanArray mCheckedData;

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_choose_mine_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before bindPullRefreshView, which receives lvMineReport.
        ButterKnife.bind(this);
        initViewHasRightText();
        super.initErrorTip(ErrorTips.Type.REPORT_INFO_NULL);
        super.bindPullRefreshView(lvMineReport);

        // When turnToLoginForResult returns true, loading is skipped here and picked up again in
        // onActivityResult after a login result.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        patientName = mLoginEvent.getCurrentUser().getName();
        initView();
        initData();
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("关联报告单");
        reg_title_right.setText("保存");
        // The save button stays hidden until initView finds at least one report.
        reg_title_right.setVisibility(View.GONE);
    }

    private void initData() {
        // Unchecked cast; the extra is reread on each call, so a reload after login keeps the same
        // preselection.
        mLisIds = (List<LisId>) getIntent().getSerializableExtra("REPORT_LIST");
        requestReportInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 ending with anything but a login result closes the screen; a login result
        // from any request reloads with the new user's name.
        if (requestCode == 99 && resultCode != ActivityResult.RESULT_LOGIN) {
            finish();
            return;
        }
        if (resultCode == ActivityResult.RESULT_LOGIN) {
            patientName = mLoginEvent.getCurrentUser().getName();
            initData();
        }
    }

    public void requestReportInfo() {
        hideNoData();
        MmApplication.getInstance().showProgressDialog(ChooseMineReportActivity.this);
        // Requests the current user's report history with fixed arguments 0 and 100 and empty
        // strings for the rest.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getHistoryReportReq(mLoginEvent.getCurrentUser()
                        .getIdNo(),
                0,
                100,
                "",
                mLoginEvent.getCurrentUser().getSessionId(), "", ""), ReportInfoReceiver.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object reponseEntity, int code, String msg) {
                        if (code == 1) {
                            mReportList = ((ReportInfoReceiver) reponseEntity).getBody();
                            // A fresh map on each success drops any checks the user made before a
                            // refresh.
                            mCheckedData = new SparseBooleanArray();
                            if (mLisIds != null && mReportList != null) {
                                // For each passed id the inner loop scans the whole list and keeps
                                // the last match, so with reports [A, B, A] and id A only position
                                // 2 is checked; ids with no match are ignored.
                                for (LisId id : mLisIds) {
                                    int index = -1;
                                    for (int i = 0; i < mReportList.size(); i++) {
                                        if (mReportList.get(i).getReportId().equals(id.getLisId())) {
                                            index = i;
                                        }
                                    }
                                    if (index > -1) {
                                        mCheckedData.put(index, true);
                                    }
                                }
                            }
                        } else {
                            // On a code other than 1, mReportList and mCheckedData keep their
                            // earlier values and initView redraws them.
                            MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                        }
                        // Both success and failure end by redrawing and finishing the pull-refresh
                        // header.
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException arg0, String arg1) {
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                        AbToastUtil.showToast(ChooseMineReportActivity.this,
                                getResources().getString(R.string.net_error_msg));
                    }
                });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case com.prirator.medical.R.id.img_title_back:
                this.finish();
                break;
            case com.prirator.medical.R.id.reg_title_right_tx:
                // Nothing is returned before a report list has been loaded.
                if (this.mReportList == null) return;
                ArrayList<ReportInfo> checkList = new ArrayList<>();
                // Only positions stored as true in mCheckedData are collected, in list order.
                for (int i = 0; i < this.mReportList.size(); i++) {
                    if (this.mCheckedData.get(i, false)) {
                        checkList.add(this.mReportList.get(i));
                    }
                }
                Intent i = new Intent();
                // Uses the same key as the input extra, but carries ReportInfo objects instead of
                // LisId.
                i.putParcelableArrayListExtra("REPORT_LIST", checkList);
                this.setResult(RESULT_OK, i);
                this.finish();
                break;
        }
    }

    private void initView() {
        // A missing or empty list shows the error tip and hides save.
        if (mReportList == null || mReportList.size() == 0) {
            showNoData(errorTip);
            reg_title_right.setVisibility(View.GONE);
        } else {
            hideNoData();
            reg_title_right.setVisibility(View.VISIBLE);
        }
        if (mAdapter == null) { // 首次加载
            // The session id is read once, when the adapter is created, and reused by every later
            // detail click.
            final String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            // The adapter is created even when the list is null; later loads pass the new list and
            // map through setReportInfo.
            mAdapter = new ChooseReportAdapter(this, mReportList, mCheckedData);
            lvMineReport.setAdapter(mAdapter);
            mAdapter.setExtraClickListener(new ChooseReportAdapter.ExtraClickListener() {
                @Override
                public void extraClick(View v, int pos) {
                    // A row's extra click opens the report page for that row's hospital code and
                    // report id with the patient name.
                    Intent intent = new Intent(ChooseMineReportActivity.this, HtmlLoadActivity.class);
                    intent.putExtra("APP_TITLE",
                            getString(com.prirator.medical.R.string.app_title_reportdetail));
                    intent.putExtra(
                            "HTML_URL",
                            UrlConstant.getReportDetailUrl(mReportList.get(pos)
                                            .getHospitalCode(),
                                    mReportList.get(pos).getReportId(), patientName, sessionId));
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setReportInfo(mReportList, mCheckedData);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    public void back(View view) {
        finish();
    }

    // 刷新请求报告单
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView pullToRefreshView) {
        super.onBaseHeaderRefresh(pullToRefreshView);
        // Pull-down and onRefresh both rerun the full request, which resets the checks.
        requestReportInfo();
    }

    @Override
    public void onRefresh() {
        requestReportInfo();
    }

}
