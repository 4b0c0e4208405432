/*
 * Lets the user pick a doctor and time slot in one department on a chosen day. The department
 * identifiers come in as intent extras; each date picked on the calendar sends a new presenter
 * request for that date. refreshDocList splits the reply into bookable calendar dates, a platform
 * joint-consultation group shown in a header with an expandable list, and the department's doctors
 * shown as rows. Both the header list and the doctor rows report a chosen slot as three indexes
 * into an Expert's schedule, which is checked before ReserveConfirmActivity opens. Expanding a
 * header group asks the doctor adapter to close its rows, and a doctor-row callback collapses
 * every header group.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseListActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.DocSchedulePresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.ClinicDate;
import com.health.internethospital.entity.Doc;
import com.health.internethospital.entity.Expert;
import com.health.internethospital.entity.Schedule;
import com.health.internethospital.ui.adapter.DocSelectAdapter;
import com.health.internethospital.ui.adapter.ExpandAdapter;
import com.health.internethospital.utils.CalendarUtil;
import com.health.internethospital.utils.DateUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.calendar.CalendarPickerView;
import com.health.internethospital.view.widget.ScheduleExpandableView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 描述：预约挂号医生选择界面
 */
@CreatePresenter(DocSchedulePresenter.class)
public class DocSelectActivity extends BaseListActivity<OrderContract.DocView, DocSchedulePresenter> implements OrderContract.DocView {

    TextView                             tvTitle;
    CalendarPickerView                   calendarView;
    private ExpandAdapter                expandAdapter;
    private TextView                     mTvChat, mTvVideo;
    private ScheduleExpandableView       expandableView;
    private LinearLayout                 parent;
    private String                       mDepCode         = "";
    private DocSelectAdapter             docSelectAdapter;
    /**
     * The doctor adapter is given this list itself, so it is cleared and refilled rather than
     * replaced, and click positions index into it.
     */
    private List<Expert>                 expertsList      = new ArrayList<>();
    private List<Expert>                 generalList      = new ArrayList<>();     //专家联合会诊条目
    /**
     * The ExpandAdapter holds this exact list; it carries only the first general expert's
     * schedules.
     */
    private List<Schedule>               mGeneralScheduleList = new ArrayList<>();   //专家联合会诊列表
    private View                         generalScheduleView;                    //平台专家号
    private List<ClinicDate>             clinicDateList   = new ArrayList<>();
    private LinearLayout                 mGeneralLayout;         //平台专家联合会诊布局
    /**
     * True when there is no general group or none of its schedules has state "0"; refreshDocList
     * uses it to decide whether to show the empty view.
     */
    private boolean                      isGeneralNoData  = false;               //平台专家联合会诊数据是否为空
    /**
     * In yyyy-MM-dd form, starts as today, is sent with each request and is passed to the detail
     * and confirmation screens.
     */
    private String                       selectDateStr    = "";
    private String                       mDepFlow;

    /**
     * @param depCode:科室编码
     */
    public static void startFor(Activity activity, String depFlow, String depName, String depCode, String depAddress) {
        Intent intent = new Intent(activity, DocSelectActivity.class);
        intent.putExtra("DEP_FLOW", depFlow);
        intent.putExtra("DEP_NAME", depName);
        intent.putExtra("DEP_CODE", depCode);
        intent.putExtra("DEP_ADDRESS", depAddress);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_doc;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Runs before anything here touches swipeTarget or mRefreshLayout, which this class uses
        // but does not assign.
        super.bindView(savedInstanceState);
        $(R.id.rl_back).setOnClickListener(v -> finish());
        tvTitle = (TextView) $(R.id.tv_title);
        calendarView = (CalendarPickerView) $(R.id.calendar_view);
        parent = (LinearLayout) $(R.id.ll_parent);
        tvTitle.setText(R.string.order_registration);
        // Must come before initExpandViewListener, because it finds expandableView inside the
        // header and that method sets its adapter.
        generalScheduleView = getHeaderView();
        mDepFlow = getIntent().getStringExtra("DEP_FLOW");
        mDepCode = getIntent().getStringExtra("DEP_CODE");
        selectDateStr = DateUtil.getCurrentDate("yyyy-MM-dd"); // 初始化时间为当前日期天
        initCalendarView();
        initExpandViewListener();
        // The whole day comes in one reply, so paging is off and onLoadMore does nothing.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initExpandViewListener() {
        // Position 0 and GeneralSchListener tie this list to generalList; clicks come back as
        // index triples into it.
        expandAdapter = new ExpandAdapter(this, 0, mGeneralScheduleList, GeneralSchListener);
        expandableView.setAdapter(expandAdapter);
        //当某个排班展开时，关闭其它排班
        expandableView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing every other group keeps at most one header group open.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableView.collapseGroup(i);
                    }
                }
                // Passing -1 names no doctor row, so the doctor adapter is told to close its
                // expanded rows and is redrawn.
                if (docSelectAdapter != null) {
                    docSelectAdapter.closeExpandChlid(-1);
                    docSelectAdapter.notifyDataSetChanged();
                }
            }
        });
        expandableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The click toggles the group here and returns true so the default handling is
                // skipped; expanding without animation still fires onGroupExpand above.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                }
                return true;
            }
        });
        // The last argument is called back by the doctor rows so they can collapse the header
        // groups.
        docSelectAdapter = new DocSelectAdapter(this, DocSchListener, position -> closeGeneralExpandView(position));
        docSelectAdapter.addHeaderView(generalScheduleView);
        docSelectAdapter.setNewData(expertsList);
        swipeTarget.setAdapter(docSelectAdapter);
    }

    /**
     * 滚动专家中心列表或者点击时，关闭平台达人展开列表
     */
    private void closeGeneralExpandView(int position) {
        // Returns early when the header has no schedule groups.
        if (expandAdapter.getGroupCount() <= 0) return;
        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
            expandableView.collapseGroup(i);
        }
        // With the one header view ahead of the rows, adapter position expertsList.size() is the
        // last doctor row, e.g. 3 doctors give positions 1 to 3, so the list scrolls to show it.
        if (position == expertsList.size()) {
            swipeTarget.scrollToPosition(expertsList.size());
        }
    }

    //科室平台专家号头布局
    private View getHeaderView() {
        // The parent is passed only so layout params are built; attachToRoot is false because the
        // adapter adds the view as a header.
        View headerView = getLayoutInflater().inflate(R.layout.view_general_schedule, (ViewGroup) swipeTarget.getParent(), false);
        mGeneralLayout = (LinearLayout) headerView.findViewById(R.id.ll_general_schedule);
        mTvChat = (TextView) headerView.findViewById(R.id.tv_chat);
        mTvVideo = (TextView) headerView.findViewById(R.id.tv_video);
        expandableView = (ScheduleExpandableView) headerView.findViewById(R.id.expand_view);
        return headerView;
    }

    @Override
    protected void initData() {
        // Called again on every date pick, so each date brings a fresh reply into refreshDocList.
        getMvpPresenter().getDocSchedule(mDepFlow, mDepCode, "", selectDateStr, "", "");
    }

    private void initCalendarView() {
        calendarView.setColor(R.color.calendar_theme_color, R.color.lightBlack, R.color.lightBlack);
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                selectDateStr = DateUtil.getStringByFormat(date, "yyyy-MM-dd");
                initData();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    //预约挂号平台达人信息条目显示,如果没有完全约满则显示"图文问诊、视频问诊"，否则不更新
    private void setGeneralViewData() {
        // An empty group only sets the flag; the price labels and header list are not touched.
        if (generalList == null || generalList.size() <= 0) {
            isGeneralNoData = true;
            return;
        }
        // Starts as no data and is cleared once any schedule of any general expert has state "0";
        // the break leaves only the inner loop.
        isGeneralNoData = true;
        for (Expert expert : generalList) {
            List<Schedule> scheduleList = expert.getSchList();
            for (Schedule schedule : scheduleList) {
                String schState = schedule.getSchState();
                if (schState.equals("0")) {
                    isGeneralNoData = false;
                    break;
                }
            }
        }
        // Prices come from the first general expert only.
        if (!isGeneralNoData) {
            Expert expert = generalList.get(0);
            String schprice = expert.getSchPrice();
            String chatprice = expert.getChatPrice();
            String videoPrice = expert.getVideoPrice();
            if (!TextUtils.isEmpty(chatprice)) {
                mTvChat.setVisibility(View.VISIBLE);
                // The label shows the slot price plus the chat price, e.g. "15" and "5.5" give
                // "20.50"; if either is empty or not a number it shows "-1".
                String chatStr = this.totalFees(schprice, chatprice);
                mTvChat.setText(Html.fromHtml("图文问诊  <font color= '#FF0000'>" + chatStr + "元</font>"));
            } else {
                mTvChat.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(videoPrice)) {
                String videoStr = this.totalFees(schprice, videoPrice);
                mTvVideo.setVisibility(View.VISIBLE);
                mTvVideo.setText(Html.fromHtml("视频问诊  <font color= '#FF0000'>" + videoStr + "元</font>"));
            } else {
                mTvVideo.setVisibility(View.GONE);
            }
        }
        // Needed because mGeneralScheduleList was refilled in place before this call.
        expandAdapter.notifyDataSetChanged();

    }

    /**
     * parentPosition picks the expert in generalList, childPosition a schedule in its list, and
     * groupPosition a part of that schedule; an empty part state or "1" is refused, and any other
     * state opens confirmation.
     */
    private ExpandAdapter.ScheduleListener GeneralSchListener = new ExpandAdapter.ScheduleListener() {
        @Override
        public void onScheduleSelect(int parentPosition, int childPosition, int groupPosition) {
            Expert expert = generalList.get(parentPosition);
            Schedule schedule = expert.getSchList().get(childPosition);
            Schedule.SchItem schItem = schedule.getSchPartList().get(groupPosition);
            String schPartState = schItem.getSchPartState();
            if (TextUtils.isEmpty(schPartState) || "1".equals(schPartState)) {
                ToastUtils.show("该排班不可约");
                return;
            }
            ReserveConfirmActivity.startFor(DocSelectActivity.this, generalList.get(parentPosition), childPosition, groupPosition, selectDateStr, "hos_type_in");
        }

        @Override
        public void onScheduleSelect(Schedule.SchItem schItem) {
        }
    };

    private void CalendarClick(List<ClinicDate> clinicDateList) {
        //本地日历排序,升序
        Collections.sort(clinicDateList, new Comparator<ClinicDate>() {

            @Override
            public int compare(ClinicDate lhs, ClinicDate rhs) {
                return lhs.getClinicDate().compareTo(rhs.getClinicDate());
            }
        });
        CalendarUtil.initCalendarParms(calendarView, clinicDateList, selectDateStr);
        calendarView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the two prices exactly with BigDecimal, then formats to two decimals, e.g. "12.5" and
     * "3" give "15.50". An empty or unparsable price gives "-1".
     */
    private String totalFees(String schprice, String otherPrice) {
        if (TextUtils.isEmpty(schprice) || TextUtils.isEmpty(otherPrice)) {
            return "-1";
        }
        try {
            BigDecimal schprice1 = new BigDecimal(schprice);
            BigDecimal otherPrice1 = new BigDecimal(otherPrice);
            BigDecimal result = schprice1.add(otherPrice1);
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(result.doubleValue());
        } catch (Exception e) {
            return "-1";
        }
    }


    /**
     * Same checks as GeneralSchListener, but parentPosition indexes expertsList, the doctor rows.
     */
    private ExpandAdapter.ScheduleListener DocSchListener = new ExpandAdapter.ScheduleListener() {
        @Override
        public void onScheduleSelect(int parentPosition, int childPosition, int groupPosition) {
            Expert expert = expertsList.get(parentPosition);
            Schedule schedule = expert.getSchList().get(childPosition);
            Schedule.SchItem schItem = schedule.getSchPartList().get(groupPosition);
            String schPartState = schItem.getSchPartState();
            if (TextUtils.isEmpty(schPartState) || "1".equals(schPartState)) {
                ToastUtils.show("该排班不可约");
                return;
            }
            ReserveConfirmActivity.startFor(DocSelectActivity.this, expertsList.get(parentPosition), childPosition, groupPosition, selectDateStr, "hos_type_in");
        }

        @Override
        public void onScheduleSelect(Schedule.SchItem schItem) {
        }
    };


    @Override
    protected RecyclerView.OnItemTouchListener setItemListener() {
        return new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes expertsList; a tap on the doctor area opens the detail screen
                // with the selected date.
                Expert expert = expertsList.get(position);
                switch (view.getId()) {
                    case R.id.rl_doctor_detalis:
                        DocDetailActivity.startFor(DocSelectActivity.this, expert, selectDateStr);
                        break;
                }
                // Every child tap then passes its position to the doctor adapter's
                // closeExpandChlid and redraws the rows.
                docSelectAdapter.closeExpandChlid(position);
                docSelectAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public BaseQuickAdapter getListAdapter() {
        // The list adapter is set directly on swipeTarget in initExpandViewListener, not supplied
        // here.
        return null;
    }

    @Override
    public void refreshDocList(Doc list) {
        // Each of the three parts is refreshed on its own; a null or empty date list leaves the
        // calendar as it was.
        List<ClinicDate> clinicDateList = list.getSchDateList();     //排班信息锁定日期
        List<Expert> generalScheduleList = list.getGeneralSchList();  //平台达人信息
        List<Expert> expertInformation = list.getDocSchList();    //专家中心医生信息

        //排班信息锁定日期的刷新
        if (clinicDateList != null && clinicDateList.size() > 0) {
            this.clinicDateList.clear();
            this.clinicDateList.addAll(clinicDateList);
            CalendarClick(this.clinicDateList);
        }
        //平台达人信息的刷新
        if (generalScheduleList != null && generalScheduleList.size() > 0) {
            this.generalList.clear();
            this.generalList.addAll(generalScheduleList);
            this.mGeneralScheduleList.clear();
            // Only the first general expert's schedules fill the header list.
            this.mGeneralScheduleList.addAll(this.generalList.get(0).getSchList());
            setGeneralViewData();
            mGeneralLayout.setVisibility(View.VISIBLE);
        } else {
            // With no general group the header layout is hidden and the flag marks it empty.
            isGeneralNoData = true;
            mGeneralLayout.setVisibility(View.GONE);
        }
        //专家中心医生信息的刷新
        if (expertInformation != null && expertInformation.size() > 0) {
            expertsList.clear();
            expertsList.addAll(expertInformation);
            docSelectAdapter.setNewData(expertsList);
        } else {
            // Only when both the general group and the doctor list are empty does the empty view
            // appear, shown together with the header and footer.
            if (isGeneralNoData) {
                expertsList.clear();
                docSelectAdapter.setNewData(expertsList);
                docSelectAdapter.setEmptyView(noDataView);
                docSelectAdapter.setHeaderFooterEmpty(true, true);
            } else {
                // The general header still has open slots, so the doctor rows are just cleared
                // with no empty view.
                expertsList.clear();
                docSelectAdapter.setNewData(expertsList);
            }
        }
    }

    @Override
    public void refreshFail() {
        // A failed request only shows a toast; the lists and calendar keep their last data.
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
