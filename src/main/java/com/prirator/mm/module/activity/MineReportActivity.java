/*
 * Shows report lists in two modes chosen by the launching intent: a read-only list of search
 * results passed in as the "report_search" extra, or the logged-in user's own reports, which need
 * a login first. In the own-reports mode, initData sends two concurrent requests: one for history
 * reports and one for collected reports. httpSuccessCount and listHttpTemp let whichever response
 * arrives second merge both lists into mListData, cache the result and redraw. screen shows the
 * entries for one patient name, and initView(list) shows all of mListData. A month list beside the
 * report list is kept in step with it in both scroll directions. The inner MyAbGetComPatientsBiz
 * supplies a patient chooser whose first entry stands for all patients.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.adapter.ReportContentAdapter;
import com.prirator.mm.common.adapter.ReportTimeAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.ReportInfoList;
import com.prirator.mm.entity.receiver.ReportInfoReceiver;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Also handles clicks on report rows; the month list and the chooser popup get their own anonymous
 * listeners.
 */
public class MineReportActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    /**
     * Text put on the title-right button at start and used as the patient name of the synthetic
     * first chooser entry; prePatientName starts with it as well.
     */
    public static final String AllREPORT = "全部就诊人";
    /**
     * Request code for ReportQueryActivity; onActivityResult reloads data whenever this code comes
     * back, whatever the result code.
     */
    public static final int REQUEST_CODE_QUERY = 5453;
    /**
     * Number of requests initData fires per load (history plus collected); httpSuccessCount is
     * reset to it before and after each round.
     */
    private static final Integer httpSuccessAll = 2;
    @Bind(com.prirator.medical.R.id.lv_mine_report) ListView lvMineReport;
    @Bind(com.prirator.medical.R.id.lv_mine_report_month) ListView lvMineReportMonth;
    @Bind(com.prirator.medical.R.id.tv_remain_num) TextView tvRemainNum;
    @Bind(com.prirator.medical.R.id.mine_report_remain_queryother) Button queryOtherBtn;

    private ReportContentAdapter reportAdpt;
    private ReportTimeAdapter reportMonthAdpt;
    private MySimpleAdapter rqueryAdpt;
    /**
     * Merged data of the last completed round; initView(list) appends to it, and screen reads it
     * without changing it.
     */
    private ReportInfoList mListData = new ReportInfoList();
    /**
     * Updated on every scroll; a month click compares its target row against it to decide between
     * jumping and smooth scrolling.
     */
    private int firstVisibleItem;
    private boolean isFromReportSearch = false;
    /**
     * Becomes false after the first initView() pass, so a later 999 result from the login screen
     * does not build the views a second time.
     */
    private boolean isNotInitialized = true;
    /**
     * Stays empty when the extra is absent; it is still put into the detail URL and, in search
     * mode, stamped onto the tapped report.
     */
    private String patientName = "";
    /**
     * Sent with both list requests; stays empty when the HOSPITAL_CODE extra is absent.
     */
    private String hosCode = "";
    /** 用于在全部就诊人请求中,两个并发请求的数据拿回时判断是否拿完数据 */
    private Integer httpSuccessCount = httpSuccessAll;
    /**
     * Synthetic chooser entry, named AllREPORT in afterGetComPatientsListDeal and inserted at
     * index 0 of whos_list.
     */
    private PatientInfo allReports = new PatientInfo();
    /**
     * Holds the list of the first response to arrive until the second arrives and merges both.
     */
    private ArrayList<ReportInfo> listHttpTemp = new ArrayList<ReportInfo>();
    /**
     * Created in onCreate before initMemoryCache, because currentItem() is read on the first load.
     */
    private MyAbGetComPatientsBiz myAbGetComPatientsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is touched; the lines below use lvMineReport at once.
        ButterKnife.bind(this);
        lvMineReport.setOnItemClickListener(this);
        myAbGetComPatientsBiz = new MyAbGetComPatientsBiz(this, mHttpEvent, mLoginEvent);

        if (getIntent().hasExtra("patientName")) {
            patientName = getIntent().getStringExtra("patientName");
        }
        if (getIntent().hasExtra("HOSPITAL_CODE")) {
            hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
        }

        // A search launch skips the login check; otherwise, if turnToLoginForResult returns true,
        // onCreate stops here and onActivityResult finishes the setup after login.
        if (getIntent().hasExtra("report_search")) {
            // 查询结果
            isFromReportSearch = true;
        } else {
            // 没有查询结果
            if (mLogicEvent.turnToLoginForResult(this))
                return;
        }
        initView();
        // Search results arrive complete in the intent, so only the own-reports mode loads cached
        // or remote data.
        if (!isFromReportSearch) {
            // 我的报告单
            initMemoryCache();
        }
    }

    /**
     * Sets up the title bar and pull-to-refresh for the current mode; in search mode it also hands
     * the intent's list straight to initView(list).
     */
    private void initView() {
        if (isFromReportSearch) {
            super.initErrorTip(ErrorTips.Type.REPORT_SEARCH_INFO_NULL);
        } else {
            super.initErrorTip(ErrorTips.Type.REPORT_INFO_NULL);
        }
        super.initViewHasRightText();
        // 判断是不是从report_search跳过来的
        if (isFromReportSearch) {
            lvMineReportMonth.setVisibility(View.GONE);
            tv_title_name.setText("查询结果");
            reg_title_right.setVisibility(View.GONE);
            // Search results are fixed, so pull-to-refresh is unbound and no refresh callback
            // reaches initData.
            super.unBindPullRefreshView();
            initView(getIntent().getParcelableArrayListExtra("report_search"));
        } else {
            tv_title_name.setText("我的报告单");
            reg_title_right.setVisibility(View.VISIBLE);
            reg_title_right.setText(AllREPORT);
            // Wrap-content width with full height lets the button grow to fit a patient name set
            // later by setChooseWho.
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            reg_title_right.setLayoutParams(lp);
            reg_title_right.setPadding(10, 0, 10, 0);
            super.bindPullRefreshView(lvMineReport);
        }
        // Set before the listeners below are attached, so a 999 result arriving afterwards skips
        // setup.
        isNotInitialized = false;
        if (!isFromReportSearch) {
            // 只有我的报告时有
            lvMineReport.setOnScrollListener(new AbsListView.OnScrollListener() {
                int position;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Recorded before the early returns, so firstVisibleItem is current even while
                    // the adapter is missing or empty.
                    MineReportActivity.this.firstVisibleItem = firstVisibleItem;
                    if (reportAdpt == null) {
                        return;
                    }
                    int count = reportAdpt.getList().size();
                    if (count == 0) {
                        return;
                    }
                    // Example: firstVisibleItem 10 and visibleItemCount 6 give position 13; with
                    // 12 reports, --count makes count 11, and position is clamped to 11.
                    position = firstVisibleItem + visibleItemCount / 2; // 当前是中间的item
                    position = position <= --count ? position : count; // count这时一定是>=0；按理这个不会越界的，但这里还是防护一下
                    ReportInfo reportInfo = reportAdpt.getList().get(position);
                    // getIndex4Month maps the middle report to its row in the month list, and the
                    // month list smooth-scrolls there.
                    int index = mListData.getIndex4Month(reportMonthAdpt.getList(), reportInfo);

                    lvMineReportMonth.smoothScrollToPosition(index);
                }
            });
            lvMineReportMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The 100dp footer added in initView(list) sits at index size(), one past the
                    // last month row, so a tap on it does nothing.
                    if (position == reportMonthAdpt.getList().size())
                        return; // footview
                    // Rows of view type 0 are group header titles and cannot be selected; only
                    // month rows move the selection and the report list.
                    if (reportMonthAdpt.getItemViewType(position) != 0) {
                        // 不是分组headtitle
                        reportMonthAdpt.setSelecedIndex(position);
                        reportMonthAdpt.notifyDataSetChanged();
                        // getIndex4List finds the report-list row for the tapped month entry.
                        int index = mListData.getIndex4List(reportAdpt.getList(),
                                reportMonthAdpt.getList().get(position));
                        // A target above the current top jumps there at once, one row early and
                        // clamped at 0 (index 0 becomes -1, then 0); a target below
                        // smooth-scrolls.
                        if (index < firstVisibleItem)
                            lvMineReport.setSelection(--index < 0 ? 0 : index);
                        else {
                            lvMineReport.smoothScrollToPosition(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * 我的报告单就初始化缓存数据
     */
    private void initMemoryCache() {
        // Reads the receiver that the response handlers store under the same class and key 0.
        ReportInfoReceiver receiver = (ReportInfoReceiver) getDataFromMemo(ReportInfoReceiver.class, 0);
        // Three cases count as no data: no cached receiver, a null body, or an empty body.
        if (receiver == null || (receiver != null && receiver.getBody() == null) || (receiver != null && receiver.getBody().size() == 0)) {
            // 从没请求过数据或请求回来的数据为空,则弹窗
            MmApplication.getInstance().showProgressDialog(this);
            // The progress dialog opened here is closed by initView(list) or screen once the data
            // is shown.
            initData(myAbGetComPatientsBiz.currentItem());
        } else {
            // 有缓存数据，则不弹窗
            initView(receiver.getBody());
            mPullRefreshView.headerRefreshing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 99 with any result other than 999 finishes the activity; 999 while views are
        // still unbuilt runs the setup that onCreate skipped.
        if (requestCode == 99 && resultCode != 999) {
            // 是从我的报告单. 登陆后来此页面
            finish();
        } else if (resultCode == ReportDetailsActivity.RESULT_CODE) {
            // 刷新
            if (!isFromReportSearch) {
                // 我的报告单
                initData(myAbGetComPatientsBiz.currentItem());
            }
        } else if (resultCode == 999 && isNotInitialized) {
            // 跳过来未登录的, 登陆后回来
            initView();
            if (!isFromReportSearch) {
                // 我的报告单
                initMemoryCache();
            }
        }
        // Checked separately from the chain above, so a query result always triggers a reload,
        // even after one of those branches has run.
        if (requestCode == REQUEST_CODE_QUERY) {
            initData(myAbGetComPatientsBiz.currentItem());
        }
    }

    /**
     * Null patientName means all patients, and the merged data is then shown whole; otherwise
     * screen filters it. The parameter shadows the field of the same name. A logged-in user is
     * required, because getCurrentUser() is used without a null check.
     */
    public synchronized void initData(final String patientName/* 如果是null就是全部就诊人 */) {
        // Reset even in search mode, before the early return.
        httpSuccessCount = httpSuccessAll;
        if (isFromReportSearch)
            return;
        final String idNo = mLoginEvent.getCurrentUser().getIdNo();
        final String token = mLoginEvent.getCurrentUser().getSessionId();
        final String name = mLoginEvent.getCurrentUser().getName();
        // 1，请求我的报告单
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getHistoryReportReq(idNo, 0, 100, "", token, hosCode, ""),
                ReportInfoReceiver.class, new OnResponseListener() {
                    // Stays as the empty initial list unless a successful response replaces it, so
                    // a failed response adds nothing to the merge.
                    private ArrayList<ReportInfo> list = new ArrayList<ReportInfo>();

                    @Override
                    public void onResponseSuccess(Object entity_parsed, int result, String msg) {
                        // Every response path decrements the shared counter inside this block; the
                        // response that brings it to 0 merges and draws.
                        synchronized (httpSuccessCount) {
                            httpSuccessCount--;
                            if (result == 1) {
                                // 请求网络成功
                                // 1，把结果解析成自己的list 2，拼写正确数据 3，addList
                                list = ((ReportInfoReceiver) entity_parsed).getBody();
                                // 设置成自己
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    ReportInfo reportInfo = list.get(i);
                                    reportInfo.setPatientName(name);
                                    reportInfo.setIsMe(true);
                                }
                            }
                            // This response is the second to arrive; the counter is reset at once
                            // so the next initData round starts from 2.
                            if (httpSuccessCount == 0) {
                                httpSuccessCount = httpSuccessAll;
                                // 都已经拿完数据，则走数据处理 1,缓存数据 2，addList 3，显示数据
                                ReportInfoReceiver receiver = new ReportInfoReceiver();
                                // The receiver is stored under the key initMemoryCache reads, so
                                // the next launch can show these reports without a dialog.
                                receiver.setBody(mListData.getList());
                                setDataToMemo(ReportInfoReceiver.class, 0, receiver);
                                // Only this response's result decides the toast; a failure of the
                                // earlier response is not reported here.
                                if (result != 1) {
                                    // 请求失败时提示
                                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                                }
                                // Merge order: the earlier response's list stays first in
                                // listHttpTemp and this list is appended. For example, 3 collected
                                // and then 5 history reports give 8 entries, with the collected
                                // ones first.
                                mListData.clear();
                                listHttpTemp.addAll(list);
                                mListData.addAll(listHttpTemp);
                                listHttpTemp.clear();
                                // mListData already holds everything, so initView(null) only
                                // redraws and appends nothing.
                                if (patientName != null) {
                                    screen(patientName);
                                } else {
                                    initView(null);
                                }
                                mPullRefreshView.onHeaderRefreshFinish();
                            } else {
                                // 不是最后一个完成，则复制给httptmp，以防结束标志发生在其他线程的请求网络结果回调之前
                                listHttpTemp.clear();
                                listHttpTemp.addAll(list);
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException exception, String error) {
                        // The toast is shown for every failed request, so when both fail it
                        // appears twice.
                        MmApplication.getInstance().showToast(getResources().getString(R.string.net_error_msg), Toast.LENGTH_LONG);
                        synchronized (httpSuccessCount) {
                            httpSuccessCount--;
                            // On failure, mListData is not cleared and no stash is merged; list
                            // here is still empty, so initView(list) just redraws the current
                            // data.
                            if (httpSuccessCount <= 0) {
                                httpSuccessCount = httpSuccessAll;
                                if (patientName != null) {
                                    screen(patientName);
                                } else {
                                    initView(list);
                                }
                                // 取消下拉刷新
                                mPullRefreshView.onHeaderRefreshFinish();
                            }
                        }
                    }
                }.setManualDismissDiaFlag(true));
        // 2，请求我的收藏报告单
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getMyCollectReportReq(token, hosCode), ReportInfoReceiver.class,
                new OnResponseListener() {
                    // Same counting scheme as the history listener; this list holds the collected
                    // reports.
                    private List<ReportInfo> list = new ArrayList<ReportInfo>();

                    @Override
                    protected void onResponseSuccess(Object entity_parsed, int result, String msg) {
                        synchronized (httpSuccessCount) {
                            httpSuccessCount--;
                            if (result == 1) {
                                // 请求网络成功
                                list = ((ReportInfoReceiver) entity_parsed).getBody();
                                // 不是当前就诊人的设置成false
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    ReportInfo reportInfo = list.get(i);
                                    // With one patient chosen, collected reports filed under any
                                    // other name are marked as not the user's own; with all
                                    // patients (null), the flags are left as received.
                                    if (patientName != null) {
                                        if (!patientName.equals(reportInfo.getPatientName())) {
                                            reportInfo.setIsMe(false);
                                        }
                                    }
                                }
                            }
                            // Same merge as the history handler: a collected list that arrives
                            // second is appended after the stashed history list.
                            if (httpSuccessCount == 0) {
                                httpSuccessCount = httpSuccessAll;
                                // 都已经拿完数据，则走数据处理 1,缓存数据 2，addList 3，显示数据
                                ReportInfoReceiver receiver = new ReportInfoReceiver();
                                receiver.setBody(mListData.getList());
                                setDataToMemo(ReportInfoReceiver.class, 0, receiver);
                                if (result != 1) {
                                    // 请求失败时提示
                                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                                }
                                mListData.clear();
                                listHttpTemp.addAll(list);
                                mListData.addAll(listHttpTemp);
                                listHttpTemp.clear();
                                if (patientName != null) {
                                    screen(patientName);
                                } else {
                                    initView(null);
                                }
                                mPullRefreshView.onHeaderRefreshFinish();
                            } else {
                                // 不是最后一个完成，则复制给httptmp，以防结束标志发生在其他线程的请求网络结果回调之前
                                listHttpTemp.clear();
                                listHttpTemp.addAll(list);
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException exception, String error) {
                        MmApplication.getInstance().showToast(getResources().getString(R.string.net_error_msg), Toast.LENGTH_LONG);
                        synchronized (httpSuccessCount) {
                            httpSuccessCount--;
                            // As in the history listener, a failure here redraws the existing
                            // mListData and stops the refresh header.
                            if (httpSuccessCount <= 0) {
                                httpSuccessCount = httpSuccessAll;
                                if (patientName != null) {
                                    screen(patientName);
                                } else {
                                    initView(list);
                                }
                                // 取消下拉刷新
                                mPullRefreshView.onHeaderRefreshFinish();
                            }
                        }
                    }
                }.setManualDismissDiaFlag(true));
    }

    /**
     * Click handler for two views: the title-right button opens the patient chooser, and the query
     * button either leaves the search results or opens a new query.
     */
    public void memberFuncClick(View view) {
        switch (view.getId()) {
            case com.prirator.medical.R.id.reg_title_right_tx:
                // Fetches the patient list through the base biz; afterGetComPatientsListDeal below
                // adds the all-patients entry and shows the menu.
                myAbGetComPatientsBiz.getComPatientsList();
                break;
            case com.prirator.medical.R.id.mine_report_remain_queryother:
                if (isFromReportSearch) {
                    finish();
                } else {
                    // The query screen is opened for a result so that REQUEST_CODE_QUERY reloads
                    // the list when it returns.
                    ReportQueryActivity.startForResult(this, REQUEST_CODE_QUERY);
                }
                break;
        }
    }

    /**
     * 在显示list的同时按月显示相应的list
     */
    public void screen(String whoName) {
        if (isFromReportSearch) {
            return;
        }
        ReportInfoList whoReports = mListData.clone(whoName);
        if (whoReports.getList().size() == 0)
            lvMineReportMonth.setVisibility(View.GONE);
        else
            lvMineReportMonth.setVisibility(View.VISIBLE);

        if (!isFromReportSearch) {
            if (whoReports.getList() == null || whoReports.getList().size() == 0) {
                super.showNoData(errorTip);
                // The unprinted-count line is hidden only while the title is visible.
                if (tv_title_name.getVisibility() == View.VISIBLE)
                    tvRemainNum.setVisibility(View.GONE);
            } else {
                super.hideNoData();
                // Counts entries that are the user's own and have print flag 0. For example, 4 own
                // reports with one printed plus 2 collected ones give 3.
                int count = 0;
                for (ReportInfo reportInfo : whoReports.getList()) {
                    if (reportInfo.isMe() == 1 && reportInfo.checkPrintFlag() == 0) {
                        // 我的
                        count++;
                    }
                }
                // The count text is set only while the title view is gone.
                if (tv_title_name.getVisibility() == View.GONE) {
                    // 只有是我的报告单的时候才显示着行字
                    tvRemainNum.setText("您有" + count + "份医检报告未打印");
                }
            }
        } else {
            tvRemainNum.setVisibility(View.GONE);
            queryOtherBtn.setVisibility(View.GONE);
        }

        // Both adapters switch to whoReports' lists; the month list gets whoReports' own month
        // grouping.
        reportMonthAdpt.notifyDataSetChanged(whoReports.getListMonth());
        reportAdpt.notifyDataSetChanged(whoReports.getList());
        MmApplication.getInstance().dismissProgressDialog();
    }

    /**
     * Appends list to mListData when it is not null, then redraws. The adapters are built on first
     * use and refreshed afterwards, so the month footer is added only once.
     */
    private void initView(List<ReportInfo> list) {
        if (list != null) {
            mListData.addAll(list);
        }
        // The month list is hidden in search mode and whenever there is no data.
        if (mListData.getList().size() == 0 || isFromReportSearch)
            lvMineReportMonth.setVisibility(View.GONE);
        else
            lvMineReportMonth.setVisibility(View.VISIBLE);

        if (!isFromReportSearch) {
            // Unlike screen, this counts unprinted own reports across all of mListData, not for
            // one patient.
            if (mListData.getList() == null || mListData.getList().size() == 0) {
                super.showNoData(errorTip);
                if (tv_title_name.getVisibility() == View.VISIBLE)
                    tvRemainNum.setVisibility(View.GONE);
            } else {
                super.hideNoData();
                int count = 0;
                for (ReportInfo reportInfo : mListData.getList()) {
                    if (reportInfo.isMe() == 1 && reportInfo.checkPrintFlag() == 0) {
                        // 我的
                        count++;
                    }
                }
                if (tv_title_name.getVisibility() == View.GONE) {
                    // 只有是我的报告单的时候才显示着行字
                    tvRemainNum.setText("您有" + count + "份医检报告未打印");
                }
            }
        } else {
            tvRemainNum.setVisibility(View.GONE);
            queryOtherBtn.setVisibility(View.GONE);
        }
        // Search mode binds three ReportInfo fields to three row views through a simple adapter
        // built once from the given list; onItemClick reads the matching entry from mListData,
        // which holds the same items.
        if (isFromReportSearch) {
            // 报告查询界面
            if (rqueryAdpt == null) {
                rqueryAdpt = new MySimpleAdapter<ReportInfo>(this, list, com.prirator.medical.R.layout.view_item_minereport_lv, new String[] {
                        "hospitalName", "reportDate", "reportId"}, new int[] {
                        com.prirator.medical.R.id.minereport_hos_name, com.prirator.medical.R.id.minereport_date_tx,
                        com.prirator.medical.R.id.baogaodanhao_tx});
            }
            lvMineReport.setAdapter(rqueryAdpt);
        } else {
            if (reportAdpt == null) {
                // Built once and attached once; later calls only pass it the current list.
                reportAdpt = new ReportContentAdapter(this, mListData.getList(), mHttpEvent);
                lvMineReport.setAdapter(reportAdpt);
            } else {
                reportAdpt.notifyDataSetChanged(mListData.getList());
            }
            if (reportMonthAdpt == null) {
                reportMonthAdpt = new ReportTimeAdapter(mListData.getListMonth());
                // 月份列表底部添加100dp高的footView
                View footView = View.inflate(this, com.prirator.medical.R.layout.item_report_time, null);
                footView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dp2px(this, 100)));
                lvMineReportMonth.addFooterView(footView);
                lvMineReportMonth.setAdapter(reportMonthAdpt);
            } else {
                reportMonthAdpt.notifyDataSetChanged(mListData.getListMonth());
            }
        }
        // Closes the dialog opened by initMemoryCache or onRefresh on every path through this
        // method.
        MmApplication.getInstance().dismissProgressDialog();
    }

    /**
     * Asks for confirmation, then sends the request to remove the report from the collection; only
     * after a success is it removed locally and the list redrawn. A null report shows no dialog.
     */
    public void delCollectReport(final int position, final ReportInfo reportInfo) {
        if (reportInfo == null)
            return;
        // The dialog is attached to BasicActivity.getmCurrentActivity(), with the confirm action
        // on the left button and the cancel text on the right.
        final Dialog_Simpler diaTip =
                new Dialog_Simpler(BasicActivity.getmCurrentActivity(), "取消收藏提醒", "你确定取消对此报告单的收藏吗?", "确定",
                        getString(com.prirator.medical.R.string.cancel),
                        new IDialog_Simple_ButtonDo() {

                            @Override
                            public void doSthLeft() {
                                // The session token is read when the button is pressed, not when
                                // the dialog is built.
                                final String token = mLoginEvent.getCurrentUser().getSessionId();
                                mHttpEvent.impDecodePosReq(
                                        new ReqParamHelper().delCollectReportReq(reportInfo.getHospitalCode(), reportInfo.getReportId(),
                                                token), NullResult.class, new OnResponseListener() {
                                            @Override
                                            protected void onResponseSuccess(Object entity_parsed, int result, String msg) {
                                                if (result == 1) {
                                                    // 请求网络成功
                                                    for (ReportInfo reportInfo2 : mListData.getList()) {
                                                        // Removes only the first equal entry and breaks
                                                        // right away, so the for-each loop never steps an
                                                        // iterator after the list has changed.
                                                        if (reportInfo2.equals(reportInfo)) {
                                                            mListData.remove(reportInfo2);
                                                            break;
                                                        }
                                                    }
                                                    // Redraws for the patient still chosen, or for all
                                                    // patients with nothing appended.
                                                    if (myAbGetComPatientsBiz.currentItem() != null) {
                                                        screen(myAbGetComPatientsBiz.currentItem());
                                                    } else {
                                                        initView(null);
                                                    }
                                                    AbToastUtil.showToast(MineReportActivity.this, "取消收藏成功");
                                                } else {
                                                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                                                }
                                            }

                                            @Override
                                            protected void onResponseFailure(HttpException exception, String error) {
                                                MmApplication.getInstance().showToast(getResources().getString(R.string.net_error_msg),
                                                        Toast.LENGTH_LONG);
                                            }
                                        });
                            }

                            @Override
                            public void doSthRight() {
                            }
                        });
        diaTip.show();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Finishes without setting a result.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        if (myAbGetComPatientsBiz.currentItem() == null) {
            initData(myAbGetComPatientsBiz.currentItem());
        } else {
            screen(myAbGetComPatientsBiz.currentItem());
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportInfo reportInfo = null;
        if (isFromReportSearch) {
            reportInfo = mListData.getList().get(position);
        } else {
            reportInfo = reportAdpt.getList().get(position);
        }
        // With FLAG_NEED_RETURN set, the tapped report is returned as the result and nothing is
        // opened; the activity stays open.
        if (getIntent().getBooleanExtra("FLAG_NEED_RETURN", false)) {
            Intent intent = new Intent();
            intent.putExtra("REPORTs_RELATE", reportInfo);
            setResult(RESULT_OK, intent);
        } else {
            String reportId = reportInfo.getReportId();
            if (isFromReportSearch) {
                // Search results carry no patient name, so the intent's name is stamped on before
                // the report is handed to the detail screen.
                reportInfo.setPatientName(patientName);
            }
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            // The detail URL combines the report's hospital code and id, the intent's patient name
            // and the current session id.
            String url = UrlConstant.getReportDetailUrl(reportInfo.getHospitalCode(), reportId, patientName, sessionId);
            ReportDetailsActivity.startForResult(this, getString(com.prirator.medical.R.string.app_title_reportdetail), url, reportInfo);
        }
    }

    @Override
    public void onRefresh() {
        MmApplication.getInstance().showProgressDialog(this);
        initData(myAbGetComPatientsBiz.currentItem());
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_mine_report;
    }

    /**
     * Patient chooser: prepends an all-patients entry, builds a popup over whos_list, and redraws
     * the activity's list when a different name is picked.
     */
    class MyAbGetComPatientsBiz extends AbGetComPatientsBiz {
        /** 仅与上一个不同的时候刷新数据 */
        private String prePatientName = AllREPORT;

        public MyAbGetComPatientsBiz(Activity activity, IHttpEvent httpEvent, ILoginEvent loginEvent) {
            super(activity, httpEvent, loginEvent);
        }

        @Override
        public void setChooseWho(String prePatientName) {
            reg_title_right.setText(prePatientName);
            if (prePatientName.equals(this.prePatientName))
                return; // 跟上一个相同，不用改变
            this.prePatientName = prePatientName;
            // 改变全数据集
            screen(currentItem());
        }

        @Override
        public void afterGetComPatientsListDeal() {
            allReports.setPatientName(AllREPORT);
            whos_list.add(0, allReports);
            showComPatientsDialogMenu();
        }

        /**
         * Returns null for position 0 and on any exception. Before the first menu is built,
         * chooseWhoMenuDia is null and the call throws, so the first load in onCreate asks for all
         * patients.
         */
        public String currentItem() {
            String currentName = null;
            try {
                if (chooseWhoMenuDia.getChooseItemPosition() == 0)
                    currentName = null;
                else
                    currentName = whos_list.get(chooseWhoMenuDia.getChooseItemPosition()).getPatientName();
            } catch (Exception e) {
            }
            return currentName;
        }

        public void showComPatientsDialogMenu() {
            if (whos_list == null) {
                return;
            }
            // Compares the button text, trimmed and ignoring case, with every name; the last match
            // wins, and -1 means none matched.
            int chooseIdx = -1;
            for (int i = 0; i < whos_list.size(); i++) {
                if (reg_title_right.getText().toString().trim().equalsIgnoreCase(whos_list.get(i).getPatientName())) {
                    chooseIdx = i;
                }
            }
            Log.i("my", "MineReportActivity_Menu index=" + chooseIdx);
            // A new popup is built each time the menu opens, with the choice preselected from the
            // button text.
            chooseWhoMenuDia = new PopupDialog<PatientInfo>(activity, iopencloseOper, whos_list, chooseIdx, false, false);
            chooseWhoMenuDia.setHeadView(false, "");
            chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                }
            });
            // Records the tapped position before setChooseWho, so currentItem() already sees the
            // new choice when screen runs.
            chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chooseWhoMenuDia.setChooseItemPosition(position);
                    chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                    setChooseWho(whos_list.get(position).getPatientName());
                }
            });
            chooseWhoMenuDia.show();
        }

        /**
         * Row callbacks for the popup: the title comes from whos_list at the row's position, and
         * the chosen row gets the theme color while the others get black.
         */
        protected PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper() {

            @Override
            public String setTitleContent(int position) {
                return whos_list.get(position).getPatientName();
            }

            @Override
            public void dealClose() {

            }

            @Override
            public void dealOpen() {

            }

            @Override
            public void dealChoose(Object viewholder_) {
                // The popup passes its own row holder, so the cast matches PopupDialog's adapter.
                PopupDialog.popDiaAdapter.ViewHolder holder_ = (PopupDialog.popDiaAdapter.ViewHolder) viewholder_;
                holder_.title_tv.setTextColor(getResources().getColor(R.color.theme_text_theme));
            }

            @Override
            public void dealNotChoose(Object viewholder_) {
                PopupDialog.popDiaAdapter.ViewHolder holder_ = (PopupDialog.popDiaAdapter.ViewHolder) viewholder_;
                holder_.title_tv.setTextColor(getResources().getColor(R.color.theme_text_black));
            }
        };
    }
}
