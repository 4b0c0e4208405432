/*
 * Shows a hospital department's doctors and their schedules, filtered by a calendar date, and lets
 * the user open a doctor's details, open the general-clinic schedule dialog, or toggle a doctor as
 * a favourite. Data comes either from the ten-argument start, which parks the lists in static
 * fields that initData takes over and resets, or from the schedule request in initSchedulesReq.
 * After every data or date change, initGeneralView rebuilds the general-clinic header from
 * schedulesList. initExpertView then rebuilds the doctor list and may fetch HrSchedule data
 * through getHrSchedule. The nested Util class fetches a department's schedules, trims them by
 * type, and then shows one doctor's schedule dialog or opens this activity.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.HrSchedule;
import com.prirator.mm.common.adapter.DocSelectAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.DocHrScheduleDialog;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.common.view.dialog.DoctorDetailDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.FamousExpert;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.silihos.SiLiDepListActivity;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item listener itself. List row taps are offset by the header view that initView
 * adds, and each tap opens a doctor detail dialog.
 */
public class DoctorSelectorActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private static final String ZHU_MING_ZHUAN_JIA_DEP_ID = "3080003";
    /**
     * Static hand-off lists. The ten-argument start stores the caller's lists here by reference,
     * and initData takes them and replaces them with new empty lists, so only the next onCreate
     * sees one hand-off.
     */
    private static List<Expert> expertsListTemp = new ArrayList<>();
    private static List<Schedule> schedulesListTemp = new ArrayList<>();
    private static List<ClinicDate> clinicDateListTemp = new ArrayList<>();

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @Bind(R.id.spec_clinic_listview) ListView specClinicLv;
    @Bind(R.id.rl_reminder) RelativeLayout rlReminder;
    @Bind(R.id.choise_time)LinearLayout choiseTime;
    @Bind(R.id.allTime) TextView allTime;
    @Bind(R.id.tv_reminder) TextView tvReminder;
    @Bind(R.id.calendar)
    CalendarPickerView2 calendar;
    /**
     * Hospital and department come from intent extras in initData and can be replaced by
     * onActivityResult when a different department is picked.
     */
    private String mHosCode;
    private String mHosName;
    private String mDepId;
    private String mDepName;
    /**
     * Doctor to scroll to once the list is built. initExpertView resets it to "" after one use, so
     * later rebuilds neither scroll nor show the not-found dialog again.
     */
    private String mExpertId = "";

    /**
     * Full doctor list for the department; the adapter shows it when no date is picked.
     */
    private List<Expert> expertsList = new ArrayList<>();
    /**
     * Doctors for the picked date, bookable ones first. The same list object is cleared and
     * refilled, never reassigned.
     */
    private List<Expert> tempExpList = new ArrayList<>();
    /**
     * General-clinic schedules; initGeneralView filters them into tempScheduleList.
     */
    private List<Schedule> schedulesList = new ArrayList<>();
    /**
     * Schedules the general-clinic dialog shows; it holds either all of schedulesList or only the
     * entries for the picked date.
     */
    private List<Schedule> tempScheduleList = new ArrayList<>();
    private List<ClinicDate> clinicDateList = new ArrayList<>();
    /**
     * Filled only for hospital "23101", from the memo cache that Util.getFamousExpert fills.
     */
    private List<Expert> famousDocs = new ArrayList<>();

    private LinearLayout comclinicLL;
    private TextView tvHasSchedule;
    /**
     * "" means all dates. Otherwise it holds a yyyy-MM-dd string that is compared with
     * Schedule.getClinicDate using equals.
     */
    private String selectDateStr = "";
    /**
     * Tells onItemClick which list the adapter is showing: tempExpList when true, expertsList when
     * false.
     */
    private boolean choiceMode = false; //是否单选某天
    /**
     * Set when no general schedules remain. With an empty doctor list it decides whether the
     * no-data tip is shown.
     */
    private boolean isGeneralNoData = false;
    private DocScheduleDialog mDocScheduleDialog;
    private DocSelectAdapter specClinicAdpt;
    private IDbEvent mDbEvent;
    /**
     * Remembered in onFocusClick so a favourite toggle can be repeated after login returns.
     */
    private String selectedExpertId = "";
    /**
     * -1 means no favourite toggle is pending. It is set in onFocusClick and reset after the next
     * adapter refresh.
     */
    private int selectedPosition = -1;
    /**
     * 0 keeps only today's schedules and 1 drops today's (see Util.today and Util.bespoke). -1
     * applies neither trim.
     */
    private int type = -1;//默认
    /**
     * Doctors from the HrSchedule response. It is cleared at each getHr call and when the
     * department changes.
     */
    List<Expert> expertsListHr = new ArrayList<>();
    private DocHrScheduleDialog docHrScheduleDialog;
    /**
     * Filled by getTips only when the product param's doflag is "1"; handed to the HrSchedule
     * dialog when non-empty.
     */
    private String schedule_tips;
    private String confirm_tips;

    /**
     * Passes ids and names as extras but hands the three lists over through static fields, so they
     * never go through the Bundle. Null lists become empty lists so that onCreate and initData can
     * call size() safely. The expert id extra is added only when non-empty.
     */
    public static void start(Context ctx, String hosCode, String hosName, String depId, String depName, String expertId, int type, List<Expert> experts, List<ClinicDate> clinicDates, List<Schedule> schedules) {
        Intent intent = new Intent(ctx, DoctorSelectorActivity.class);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("DEPARTMENT_ID", depId);
        intent.putExtra("DEPARTMENT_NAME", depName);
        if (!TextUtils.isEmpty(expertId)) {
            intent.putExtra("INTENT_EXP_ID", expertId);
        }
        intent.putExtra("type", type);
        if (experts == null) {
            experts = new ArrayList<>();
        }
        if (clinicDates == null) {
            clinicDates = new ArrayList<>();
        }
        if (schedules == null) {
            schedules = new ArrayList<>();
        }
        expertsListTemp = experts;
        clinicDateListTemp = clinicDates;
        schedulesListTemp = schedules;
        ctx.startActivity(intent);
    }

    /**
     * Sets no type extra and leaves the static lists untouched. When those lists are empty,
     * onCreate takes the initHttpReq path and fetches schedules.
     */
    public static void start(Context ctx, String hosCode, String hosName, String depId, String depName, String expertId) {
        Intent intent = new Intent(ctx, DoctorSelectorActivity.class);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("DEPARTMENT_ID", depId);
        intent.putExtra("DEPARTMENT_NAME", depName);
        intent.putExtra("INTENT_EXP_ID", expertId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, because every init step below uses the bound views.
        ButterKnife.bind(this);
        specClinicLv.setOnItemClickListener(this);
        selectedPosition = -1;
        // Must run before initData and initView: it binds pull-to-refresh and sets up errorTip,
        // which initExpertView later shows.
        initBaseFunc();
        initCalendarView();
        // initData must come before initView, which builds DocScheduleDialog with mHosCode and
        // reads reminder params for that hospital.
        initData();
        initView();
        // A non-empty clinic date list means start handed the data over, so the views are filled
        // without a request. Otherwise schedules are fetched.
        if (clinicDateList.size() > 0) {
            initGeneralView();
            initExpertView();
            CalendarClick(clinicDateList);
            // Reads type with default 0, whereas initData uses -1. The all-dates chooser is
            // therefore hidden for type 0 and also when the extra is absent.
            if (getIntent().getIntExtra("type", 0) == 0) {
                choiseTime.setVisibility(View.GONE);
            }
        } else {
            initHttpReq();
        }
        // Pull-to-refresh is disabled while SiLiDepListActivity.isShow is set.
        if (SiLiDepListActivity.isShow) {
            this.mPullRefreshView.setPullRefreshEnable(false);
        }
    }

    /**
     * Runs only when type is not 0 and the current user's isNJGoodMan is true. With HrSchedule
     * data already loaded, it merges that data into the given list at once. Otherwise it calls
     * getHr with isReset true, which merges when the response arrives, and also starts the tips
     * request.
     */
    private void getHrSchedule(List<Expert> experts) {
        if (type == 0) {
            return;
        }
        if (!mLoginEvent.getCurrentUser().isNJGoodMan()) {
            return;
        }
        if (expertsListHr.size() > 0) {
            restExperts(experts);
        } else {
            getHr(null, null, true);
            getTips();
        }
    }

    private void getTips() {
        // Reads the product param "android_schedule_cxh", whose value is parsed as a JSON object
        // string.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("android_schedule_cxh"), ProductParam.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int flag, String errmsg) {
                super.onResponseSuccess(obj, flag, errmsg);
                if (flag == 1) {
                    String paramValueStr = ((ProductParam) obj).getParamValue();
                    try {
                        JSONObject object = new JSONObject(paramValueStr);
                        // A missing key throws JSONException, which is only printed. In that case
                        // schedule_tips can end up set while confirm_tips is not.
                        String doflag = object.getString("doflag");
                        if ("1".equals(doflag)) {
                            schedule_tips = object.getString("schedule_tips");
                            confirm_tips = object.getString("confirm_tips");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Clears expertsListHr before the request, and the response then replaces the list. With
     * isReset true, the adapter's current list is merged through restExperts, so specClinicAdpt
     * must already exist. It does when this is reached from initExpertView. With isReset false,
     * the dialog for expertId is shown.
     */
    public void getHr(final String expertId, final String expertName, final boolean isReset) {
        MmApplication.getInstance().showProgressDialog(this);
        expertsListHr.clear();
        HrSchedule req = new HrSchedule();
        req.depCode = mDepId;
        req.hosCode = mHosCode;
        req.post(new CallBack<HrSchedule.Rsp>() {
            @Override
            protected void onResponse(Response<HrSchedule.Rsp> result) {
                HrSchedule.Rsp rsp = result.getRspData();
                expertsListHr = rsp.expertBody;
                if (isReset) {
                    restExperts(specClinicAdpt.getExpertList());
                } else {
                    showHrDialog(expertId, expertName, rsp);
                }
            }
        });
    }

    /**
     * Finds the response doctor whose id equals expertId, overwrites its name with expertName, and
     * passes it with the current date filter. The dialog is shown even when no doctor matches, in
     * which case it never gets an expert.
     */
    private void showHrDialog(String expertId, String expertName, HrSchedule.Rsp rsp) {
        docHrScheduleDialog = new DocHrScheduleDialog(this, mLoginEvent.getCurrentUser().getIdNo(),
                mHosCode, mHosName, mDepName);
        for (Expert expert : rsp.expertBody) {
            if (expertId.equals(expert.getExpertId())) {
                expert.setExpertName(expertName);
                docHrScheduleDialog.setmExpert(expert, selectDateStr);
                if (!TextUtils.isEmpty(schedule_tips)) {
                    docHrScheduleDialog.setSchedule_tips(schedule_tips);
                    docHrScheduleDialog.setConfirm_tips(confirm_tips);
                }
                break;
            }
        }
        docHrScheduleDialog.show();
    }

    /**
     * Does nothing when the HrSchedule dialog was never created.
     */
    public void dismisHrDialog() {
        if (docHrScheduleDialog != null) {
            docHrScheduleDialog.dismiss();
        }
    }


    /**
     * Walks the doctors in list order and stops at the first one that already has HrSchedule
     * schedules; getSchedulesHr must not return null for any visited doctor. A doctor with a
     * schedule marked "停诊", "约满" or "停约" gets the matching HrSchedule doctor's schedules. The
     * setter and adapter notify run once per such schedule and per id match. For example, two "约满"
     * entries and one match give two identical calls.
     */
    private void restExperts(List<Expert> expertList) {
        for (Expert expert : expertList) {
            if (expert.getSchedulesHr().size() > 0) {
                break;
            }
            List<Schedule> schedules = expert.getSchedules();
            for (Schedule schedule : schedules) {
                if ("停诊".equals(schedule.getStopFlagStatus()) || "约满".equals(schedule.getStopFlagStatus()) || "停约".equals(schedule.getStopFlagStatus())) {
                    for (Expert expertHr : expertsListHr) {
                        if (expertHr.getExpertId().equals(expert.getExpertId())) {
                            expert.setSchedulesHr(expertHr.getSchedules());
                            specClinicAdpt.notifyDataSetChanged();
                        }

                    }
                }
            }

        }


    }


    private void initBaseFunc() {
        // The no-data tip set up here is the one initExpertView shows when both the doctor list
        // and the general schedules are empty.
        super.initViewTitleNoButton();
        this.tv_title_name.setText(R.string.reserve_and_register);
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        errorTip.setErrorTipTitle("暂无可用医生排班！");
        super.bindPullRefreshView(specClinicLv);
    }

    private void initView() {
        View headerView = View.inflate(this, R.layout.view_item_doc_select_header, null);
        // The header takes list position 0, which is why onItemClick subtracts one.
        specClinicLv.addHeaderView(headerView);

        tvHasSchedule = (TextView) headerView.findViewById(R.id.has_schedule);
        comclinicLL = (LinearLayout) headerView.findViewById(R.id.ll_comclinic);
        mDocScheduleDialog = new DocScheduleDialog(this, mLogicEvent, mHosCode, mHosName, mDepName, mDepId);
        comclinicLL.setOnClickListener(new View.OnClickListener() {
            // Wraps tempScheduleList in a placeholder Expert, so the doctor schedule dialog shows
            // the general-clinic schedules for the current date filter.
            @Override
            public void onClick(View v) {
                Expert expert = new Expert();
                expert.setSchedules(tempScheduleList);
                mDocScheduleDialog.setExpert(expert, selectDateStr);
                mDocScheduleDialog.show();
            }
        });
        // Needs mHosCode from initData and mDbEvent from initEvent.
        checkRemindTips();
    }

    /**
     * Takes hospital and department from the four string extras when all of them are present, and
     * otherwise from a Reservation parcelable. If neither is present, the fields stay null.
     */
    private void initData() {
        if (getIntent().hasExtra("HOSPITAL_CODE") && getIntent().hasExtra("HOSPITAL_NAME")
                && getIntent().hasExtra("DEPARTMENT_ID") && getIntent().hasExtra("DEPARTMENT_NAME")) {
            mHosCode = getIntent().getStringExtra("HOSPITAL_CODE");
            mHosName = getIntent().getStringExtra("HOSPITAL_NAME");
            mDepId = getIntent().getStringExtra("DEPARTMENT_ID");
            mDepName = getIntent().getStringExtra("DEPARTMENT_NAME");
        } else if (getIntent().hasExtra("reservation_diagnose_detail")) {
            Reservation re = getIntent().getParcelableExtra("reservation_diagnose_detail");
            mHosCode = re.getHospitalCode();
            mHosName = re.getHospitalName();
            mDepId = re.getDepartmentId();
            mDepName = re.getDepartmentName();
        }

        if (getIntent().hasExtra("INTENT_EXP_ID")) {
            mExpertId = getIntent().getStringExtra("INTENT_EXP_ID");
        }
        type = getIntent().getIntExtra("type", -1);

        // Takes over the static lists by reference, then gives the statics fresh empty lists so a
        // later six-argument start does not reuse this data.
        expertsList = expertsListTemp;
        clinicDateList = clinicDateListTemp;
        schedulesList = schedulesListTemp;
        expertsListTemp = new ArrayList<>();
        clinicDateListTemp = new ArrayList<>();
        schedulesListTemp = new ArrayList<>();
        // Famous doctors exist only for hospital "23101" and come from the memo cache that
        // Util.getFamousExpert fills.
        if ("23101".equals(mHosCode)) {
            famousDocs = Util.getDocs(this, mDepId);
        }
        if (!AppUtil.isEmpty(mDepId) && AppUtil.isEmpty(mHosCode)) {
        }
    }

    public void onClick(View v) {
        // Only the close button id is handled. It hides the reminder banner until checkRemindTips
        // shows it again.
        switch (v.getId()) {
            case R.id.iv_close:
                rlReminder.setVisibility(View.GONE);
                break;
        }
    }

    private void initHttpReq() {
        // Shows the progress dialog before requesting. Pull-to-refresh calls initSchedulesReq
        // directly, without this dialog.
        MmApplication.getInstance().showProgressDialog(this);
        initSchedulesReq();
    }

    /**
     * Styles the all-dates button with the calendar's selected or selectable colours. The
     * unselected background 0x00FFFFFF has alpha 0, so it is fully transparent.
     */
    private void setSelected(boolean select) {
        this.allTime.setSelected(select);
        getResources().getColor(com.cynerio.newlib.R.color.white);
        if (select) {
            this.allTime.setTextColor(this.calendar.getSelectedTxt());
            this.allTime.setBackgroundColor(this.calendar.getSelectedBg());
        } else {
            this.allTime.setTextColor(this.calendar.getCanSelected());
            this.allTime.setBackgroundColor(0x00FFFFFF);//透明
        }
    }

    private void initCalendarView() {
        calendar.setColor(com.cynerio.newlib.R.color.theme_color1, com.cynerio.newlib.R.color.theme_text_black, com.cynerio.newlib.R.color.theme_text_black);
        // Tapping all dates and picking a date exclude each other. Each sets the other's visual
        // state, sets selectDateStr and choiceMode, and rebuilds both the general header and the
        // doctor list.
        this.allTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(true);
                calendar.setCheckedID(-1);
                calendar.notifyDataSetChanged();
                selectDateStr = "";
                choiceMode = false;
                initGeneralView();
                initExpertView();
            }
        });
        // The screen opens with all dates selected, matching selectDateStr "".
        setSelected(true);
        calendar.setOnDateSelectedListener(new CalendarPickerView2.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                setSelected(false);
                // Must use the same yyyy-MM-dd form as Schedule.getClinicDate, since the filters
                // match dates with equals.
                selectDateStr = AbDateUtil.getStringByFormat(date, "yyyy-MM-dd");
                choiceMode = true;
                initGeneralView();
                initExpertView();
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    /**
     * Sorts the clinic dates ascending in place by their date strings. For zero-padded
     * year-month-day text, string order equals date order. It then hands the sorted list and the
     * current selection to initCalendarParams and makes the calendar visible. The list object is
     * the one shared with the caller.
     */
    private void CalendarClick(List<ClinicDate> clinicDateList) {
        MobclickAgent.onEvent(this, "doclist_filter_eid");
        Collections.sort(clinicDateList, new Comparator<ClinicDate>() {
            @Override
            public int compare(ClinicDate lhs, ClinicDate rhs) {
                return lhs.getClinicDate().compareTo(rhs.getClinicDate());
            }
        });
        mLogicEvent.initCalendarParams(calendar, clinicDateList, selectDateStr);
        calendar.setVisibility(View.VISIBLE);
    }

    private void initSchedulesReq() {
        // Sends "" as the expert id when none is set.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue(mHosCode, mDepId, TextUtils.isEmpty(mExpertId) ? "" : mExpertId,
                        "123", mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()),
                DepsScheduleInfo.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object obj, int flag, String errmsg) {
                        if (flag == 1) {
                            DepsScheduleInfo depsScheduleInfo = (DepsScheduleInfo) obj;
                            expertsList = depsScheduleInfo.getExpertsList();
                            clinicDateList = depsScheduleInfo.getClinicDateList();
                            schedulesList = depsScheduleInfo.getSchedules();
                            // Applies the same trim as Util.showChoiseDialog: type 0 keeps today
                            // only, type 1 drops today, and any other type keeps everything.
                            if (type == 0) {
                                Util.today(expertsList, schedulesList);
                            } else if (type == 1) {
                                Util.bespoke(expertsList, schedulesList, clinicDateList);
                            }
                            initGeneralView();
                            initExpertView();
                            CalendarClick(clinicDateList);
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), errmsg);
                            initGeneralView();
                            initExpertView();
                        }
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        initGeneralView();
                        initExpertView();
                        AbToastUtil.showToast(MmApplication.getInstance(), getString(com.cynerio.newlib.R.string.net_error_msg));
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }


    // 医生详情dialog
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so doctor rows start at 1.
        if (position == 0) {
            return;
        }
        Expert expert = null;
        if (choiceMode) {
            expert = tempExpList.get(position - 1);
        } else {
            expert = expertsList.get(position - 1);
        }
        new DoctorDetailDialog(this, expert, mDepName).show();
    }

    /**
     * Builds tempScheduleList from schedulesList: all entries when no date is picked, otherwise
     * only those with exactly that clinic date. Example: with date D, one "约满" schedule on D and
     * one "可约" schedule on a later day, only the D entry is kept. The header then reads "无号".
     */
    private void initGeneralView() {
        if (schedulesList != null && schedulesList.size() > 0) {
            comclinicLL.setVisibility(View.VISIBLE);
        } else {//无可用排班时
            isGeneralNoData = true;
            comclinicLL.setVisibility(View.GONE);
            return;
        }

        if (!AppUtil.isEmpty(selectDateStr)) {
            tempScheduleList = new ArrayList<Schedule>();
            for (int i = 0; i < schedulesList.size(); i++) {
                if (selectDateStr.equals(schedulesList.get(i).getClinicDate())) {
                    tempScheduleList.add(schedulesList.get(i));
                }
            }
        } else {
            // A copy, so later filtering never hands schedulesList itself to the dialog.
            tempScheduleList = new ArrayList<>(schedulesList);
        }

        // The header is hidden and isGeneralNoData is set whenever no schedule survives the
        // filter. initExpertView uses that flag.
        if (tempScheduleList.size() == 0) {//无可用排班时
            isGeneralNoData = true;
            comclinicLL.setVisibility(View.GONE);
            return;
        } else {
            isGeneralNoData = false;
            comclinicLL.setVisibility(View.VISIBLE);
        }

        boolean bSelected = false;
        // "有号" is shown as soon as any kept schedule has status "可约".
        for (Schedule s : tempScheduleList) {
            if (s.getStopFlagStatus().equals("可约")) {
                bSelected = true;
                break;
            }
        }
        if (bSelected) {
            tvHasSchedule.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
            tvHasSchedule.setText("有号");
        } else {
            tvHasSchedule.setTextColor(Color.GRAY);
            tvHasSchedule.setText("无号");
        }
    }

    private void initExpertView() {
        super.hideNoData();
        // The first call only creates the adapter on expertsList. Date filtering happens on later
        // calls, which reuse this adapter.
        if (specClinicAdpt == null) {
            specClinicAdpt = new DocSelectAdapter(this, expertsList, mDocScheduleDialog, famousDocs);
            specClinicLv.setAdapter(specClinicAdpt);
            specClinicAdpt.setOnFocusClickListener(new DocSelectAdapter.OnFocusClickListener() {
                @Override
                public void onFocusClick(View v, String expertId, final int position) {
                    // Stored before the login check, so onActivityResult can repeat the toggle
                    // after RESULT_LOGIN.
                    selectedExpertId = expertId;
                    selectedPosition = position;
                    if (mLogicEvent.turnToLoginForResult(DoctorSelectorActivity.this)) {
                        return;
                    }
                    final Expert expert = specClinicAdpt.getExpertList().get(position);
                    // "0" means not yet a favourite, so operator "1" adds it; any other flag sends
                    // "2" to remove it.
                    if (expert.getFocusFlag().equals("0")) {//添加收藏
                        initHttpReqAttention("0", "1", expert.getExpertId(), position);
                    } else {//取消收藏
                        initHttpReqAttention("0", "2", expert.getExpertId(), position);
                    }
                }
            });
        } else {
            // 将有号排在前，无号排在后
            if (!AppUtil.isEmpty(selectDateStr)) {
                specClinicAdpt.setSelectDate(selectDateStr);
                // Keeps each doctor that has at least one schedule on the picked date, then
                // partitions them stably. Doctors with a "可约" schedule on that date come first and
                // the rest follow, each group in its original order. Example: A (full on the
                // date), B (bookable on it) and C (no schedule that day) become [B, A].
                tempExpList.clear();
                if (expertsList != null && expertsList.size() > 0) {
                    for (int i = 0; i < expertsList.size(); i++) {
                        List<Schedule> schedules = expertsList.get(i).getSchedules();
                        for (int j = 0; j < schedules.size(); j++) {
                            if (selectDateStr.equals(schedules.get(j).getClinicDate())) {
                                tempExpList.add(expertsList.get(i));
                                break;
                            }
                        }
                    }
                }
                // 有号集合
                List<Expert> yes = new ArrayList<Expert>();
                // 无号集合
                List<Expert> no = new ArrayList<Expert>();

                for (Expert item : tempExpList) {
                    boolean addToYesFlag = false;
                    for (Schedule s : item.getSchedules()) {
                        if (selectDateStr.equals(s.getClinicDate())
                                && s.getStopFlagStatus().equals("可约")) {
                            addToYesFlag = true;
                            yes.add(item);
                            break;
                        }
                    }

                    if (!addToYesFlag) {
                        no.add(item);
                    }
                }
                tempExpList.clear();
                tempExpList.addAll(yes);
                tempExpList.addAll(no);

                specClinicAdpt.setExpertList(tempExpList);
            } else {
                specClinicAdpt.setSelectDate("");
                specClinicAdpt.setExpertList(expertsList);
            }
            // With no pending favourite toggle the adapter is invalidated. After a toggle it gets
            // notifyDataSetChanged and the marker is reset to -1.
            if (-1 == selectedPosition) {
                specClinicAdpt.notifyDataSetInvalidated();
            } else {
                specClinicAdpt.notifyDataSetChanged();
                selectedPosition = -1;
            }
        }

        // The scroll index is found in expertsList plus the header count, not in the possibly
        // filtered adapter list. An empty expertsList skips both the scroll and the not-found
        // dialog, but mExpertId is still cleared.
        if (!AppUtil.isEmpty(mExpertId)) {
            if (expertsList != null && expertsList.size() > 0) {
                boolean isFound = false;
                for (int i = 0; i < expertsList.size(); i++) {
                    if (expertsList.get(i).getExpertId().equals(mExpertId)) {
                        specClinicLv.setSelection(i + specClinicLv.getHeaderViewsCount());
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    new Dialog_Simpler(DoctorSelectorActivity.this, true, "该医生暂无排班");
                }
            }
            mExpertId = "";//使用后置空
        }

        List<Expert> experts = specClinicAdpt.getExpertList();
        // The no-data tip appears only when the adapter list is empty and initGeneralView also
        // found no general schedules.
        if (experts == null || experts.size() == 0) {
            if (isGeneralNoData) {
                showNoData(errorTip);
            }
        } else {
            specClinicLv.setVisibility(View.VISIBLE);
            super.hideNoData();
        }
        // Runs after the list is settled, so HrSchedule data merges into whatever the adapter now
        // shows.
        getHrSchedule(experts);
    }

    /**
     * @param isFocus  收藏状态
     * @param operator 操作方式(1-收藏,2-取消收藏)
     */
    private void initHttpReqAttention(final String isFocus, final String operator, final String expertId, final int position) {
        // Every caller passes "0" for isFocus. On success, the row at position in the adapter's
        // current list gets its focus flag flipped to match operator.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().operateMyFavorite(
                        mHosCode, mDepId, expertId, mLoginEvent.getCurrentUser().getIdNo(), isFocus, operator, mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object obj, int flag, String errmsg) {
                        if (flag == 1) {
                            Expert expert = specClinicAdpt.getExpertList().get(position);
                            if (operator.equals("1")) {
                                // 需要更新数据变更焦点状态
                                expert.setFocusFlag("1");
                            } else {
                                expert.setFocusFlag("0");
                            }
                            // When a toggle started from onFocusClick is pending, the schedules
                            // are reloaded. Otherwise only the adapter is refreshed.
                            if (-1 != selectedPosition) {
                                initHttpReq();
                            } else {
                                specClinicAdpt.notifyDataSetChanged();
                            }
                            if (operator.equals("1")) {
                                AbToastUtil.showToast(DoctorSelectorActivity.this, "添加收藏成功！");
                            } else {
                                AbToastUtil.showToast(DoctorSelectorActivity.this, "取消收藏成功！");
                            }
                        } else {
                            AbToastUtil.showToast(DoctorSelectorActivity.this, errmsg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException arg0, String arg1) {
                        AbToastUtil.showToast(DoctorSelectorActivity.this,
                                getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // checkRemindTips reads mDbEvent, so it must be assigned before initView runs.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible schedule dialog before the activity goes away. Any exception
        // from dismiss is swallowed.
        if (mDocScheduleDialog != null && mDocScheduleDialog.isShowing()) {
            try {
                mDocScheduleDialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Pull-to-refresh reloads without the progress dialog that initHttpReq adds.
        initSchedulesReq();
    }

    @Override
    public void onRefresh() {
        initHttpReq();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 555 carries a hospital, a department and an optional date. Both the hospital
        // code and department extras are expected, because equals is called on them.
        if (resultCode == 555) {
            if (data == null)
                return;

            if (data.getStringExtra("HOSPITAL_CODE").equals(mHosCode)
                    && data.getStringExtra("DEPARTMENT_ID").equals(mDepId)) {
                // Same department: the new date is applied to the loaded data, and only when no
                // doctors or schedules are loaded is the department fetched again.
                selectDateStr = data.getStringExtra("INTENT_DATE");
                choiceMode = !AppUtil.isEmpty(selectDateStr);
                if ((expertsList != null && expertsList.size() != 0)
                        || (schedulesList != null && schedulesList.size() != 0)) {
                    initGeneralView();
                    initExpertView();
                } else {
                    initHttpReq();
                }
            } else {
                // Different department: switches all ids and names, refreshes the reminder and the
                // general dialog, and drops HrSchedule doctors so getHrSchedule fetches them anew
                // before reloading.
                mHosName = data.getStringExtra("HOSPITAL_NAME");
                mHosCode = data.getStringExtra("HOSPITAL_CODE");
                mDepId = data.getStringExtra("DEPARTMENT_ID");
                mDepName = data.getStringExtra("DEPARTMENT_NAME");

                selectDateStr = data.getStringExtra("INTENT_DATE");
                choiceMode = !AppUtil.isEmpty(selectDateStr);
                checkRemindTips();
                mDocScheduleDialog.reset(mHosCode, mHosName, mDepName);
                expertsListHr.clear();
                initHttpReq();
            }
        } else if (resultCode == ActivityResult.RESULT_LOGIN) {
            // After login, repeats the favourite toggle recorded in onFocusClick, choosing the
            // opposite of the item's current flag.
            initHttpReqAttention("0", ((Expert) specClinicAdpt.getItem(selectedPosition)).getFocusFlag()
                    .equals("0")
                    ? "1" : "2", selectedExpertId, selectedPosition);
        }
    }

    /**
     * Scans the hospital's cached params for the fixed param code and shows the first match's
     * value as the reminder. With no match or an empty value, the banner is hidden. It needs
     * mDbEvent and mHosCode.
     */
    private void checkRemindTips() {
        List<HosParam> list = mDbEvent.findHosParamsByHosCode(mHosCode);
        String content = "";
        for (HosParam hp : list) {
            if (hp.getParamCode().equals("2019")) {
                content = hp.getParamValue();
                break;
            }
        }
        if (TextUtils.isEmpty(content)) {
            rlReminder.setVisibility(View.GONE);
        } else {
            tvReminder.setText(content);
            rlReminder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs Util for the fixed hospital and the ZHU_MING_ZHUAN_JIA_DEP_ID department with the given
     * doctor. With type -1 and no choice dialog, no date trim applies. toView then shows that
     * doctor's schedule or opens this activity again.
     */
    public void toDoctorSelectorActivity(String expertId) {
        new Util(this, mHttpEvent, mDbEvent, mLoginEvent, mLogicEvent, "23101", "示例医疗中心", ZHU_MING_ZHUAN_JIA_DEP_ID, "著名专家门诊")
                .setType(-1, false).setExpertId(expertId).getList4Net();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_select;
    }

    /**
     * Builder-style helper: create it with either constructor, configure it with the chained
     * setters, then call getList4Net. Both constructors call getIsSupportReg on
     * loadHosDetailByHos(hosCode), so the DB must hold that hospital.
     */
    public static class Util {
        private BasicActivity ctx;
        private IHttpEvent mHttpEvent;
        private ILoginEvent mLoginEvent;
        private ILogicEvent mLogicEvent;
        private String hosCode = "";
        private String hosName = "";
        private String departmentId = "";
        private String departmentName = "";
        private String expertId = "";
        private String isSupportReg = "";
        /**
         * -1 skips trimming. showChoiseDialog can overwrite it with 0 or 1 before toView passes it
         * on.
         */
        private int type = -1;
        /**
         * When false, showChoiseDialog skips the today-or-later choice and trims by the preset
         * type.
         */
        private boolean isShowChoise = true;

        public Util(BasicActivity ctx, IHttpEvent mHttpEvent, IDbEvent mDbEvent, ILoginEvent mLoginEvent, ILogicEvent mLogicEvent, Dep dep, String hosCode, String hosName) {
            this.ctx = ctx;
            this.mHttpEvent = mHttpEvent;
            this.mLoginEvent = mLoginEvent;
            this.mLogicEvent = mLogicEvent;
            this.hosCode = hosCode;
            this.hosName = hosName;
            this.departmentId = dep.getDepartmentId();
            this.departmentName = dep.getDepartmentName();
            this.isSupportReg = mDbEvent.loadHosDetailByHos(hosCode).getIsSupportReg();
        }


        public Util(BasicActivity ctx, IHttpEvent mHttpEvent, IDbEvent mDbEvent, ILoginEvent mLoginEvent, ILogicEvent mLogicEvent, String hosCode, String hosName, String departmentId, String departmentName) {
            this.ctx = ctx;
            this.mHttpEvent = mHttpEvent;
            this.mLoginEvent = mLoginEvent;
            this.mLogicEvent = mLogicEvent;
            this.hosCode = hosCode;
            this.hosName = hosName;
            this.departmentId = departmentId;
            this.departmentName = departmentName;
            this.isSupportReg = mDbEvent.loadHosDetailByHos(hosCode).getIsSupportReg();
        }

        public Util setExpertId(String expertId) {
            this.expertId = expertId;
            return this;
        }

        public Util setType(int type, boolean isShowChoise) {
            this.type = type;
            this.isShowChoise = isShowChoise;
            return this;
        }

        /**
         * 请求排班信息并弹窗
         */
        public void getList4Net() {
            // Starts the famous-doctor fetch, which only does work for "23101", and the schedule
            // request one after the other without waiting. A success flag leads to
            // showChoiseDialog; errors only show a toast.
            MmApplication.getInstance().showProgressDialog(ctx);
            this.getFamousExpert();// 获取著名专家
            mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue(hosCode, departmentId, expertId,
                            "123", mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()),
                    DepsScheduleInfo.class, new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object obj, int flag, String errmsg) {
                            if (flag == 1) {
                                DepsScheduleInfo depsScheduleInfo = (DepsScheduleInfo) obj;
                                showChoiseDialog(depsScheduleInfo);
                            } else {
                                AbToastUtil.showToast(MmApplication.getInstance(), errmsg);
                            }
                        }

                        @Override
                        public void onResponseFailure(HttpException error, String msg) {
                            AbToastUtil.showToast(MmApplication.getInstance(), ctx.getString(com.cynerio.newlib.R.string.net_error_msg));
                        }
                    });
        }

        private void showChoiseDialog(DepsScheduleInfo depsScheduleInfo) {
            final List<ClinicDate> clinicDateList = depsScheduleInfo.getClinicDateList();
            final List<Expert> expertsList = depsScheduleInfo.getExpertsList();
            final List<Schedule> schedules = depsScheduleInfo.getSchedules();
            // Records the department selection before any early return, so the record is kept even
            // when no schedules follow.
            mLogicEvent.setDepSelectRecord(departmentId, departmentName);

            //没有排班时，直接提示
            if (clinicDateList.size() == 0) {
                AbToastUtil.showToast(MmApplication.getInstance(), "无排班信息");
                return;
            }

            List<String> listdate = new ArrayList<>();
            String today = AbDateUtil.getStringByFormat(new Date(), "yyyy-MM-dd");
            // ClinicDate built from today's yyyy-MM-dd text; contains and remove match against it
            // through ClinicDate equality.
            final ClinicDate in = new ClinicDate(today);

            if (!isShowChoise) {//直接进入
                if (type == 1) {
                    bespoke(expertsList, schedules, clinicDateList);//预约就去掉当天
                } else if (type == 0) {
                    today(expertsList, schedules);//挂号就去除隔天
                }
                toView(clinicDateList, expertsList, schedules);
                return;
            }

            // Today is among the dates: if it is the only one, the flow goes straight on as type
            // 0; otherwise both options are offered. With no date for today, the flow goes
            // straight on as type 1. Example: [today, a later day] shows both options, and [a
            // later day] opens directly.
            if (clinicDateList.contains(in)) {
                listdate.add("挂当天号");
                if (clinicDateList.size() <= 1) {//去除当天后没有预约
                    type = 0;
                    today(expertsList, schedules);//挂号就去除隔天
                    toView(clinicDateList, expertsList, schedules);
                    return;
                }
                listdate.add("预约");
            } else if (clinicDateList.size() > 0) {
                listdate.add("预约");
                type = 1;
                bespoke(expertsList, schedules, clinicDateList);//预约就去掉当天
                toView(clinicDateList, expertsList, schedules);
                return;
            }

            if (listdate.size() == 0) {
                AbToastUtil.showToast(MmApplication.getInstance(), "无排班信息");
                return;
            }

            final ListBouttonDialog<String> dialog = new ListBouttonDialog<>(ctx);
            dialog.setData(listdate);
            dialog.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The choice is read from the tapped row's text, so the rows must be TextViews
                    // showing exactly these strings.
                    String des = ((TextView) view).getText().toString();
                    if (des.equals("预约")) {
                        type = 1;
                        bespoke(expertsList, schedules, clinicDateList);//预约就去掉当天
                    } else {
                        type = 0;
                        today(expertsList, schedules);//挂号就去除隔天
                    }
                    toView(clinicDateList, expertsList, schedules);
                    dialog.dismiss();
                }
            });

            dialog.addView("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * 指定医生时弹出其排班，否则进入医生列表页面
         */
        private void toView(final List<ClinicDate> clinicDateList, final List<Expert> expertsList, final List<Schedule> schedules) {
            Expert expert = null;
            if (!TextUtils.isEmpty(expertId)) {
                for (Expert item : expertsList) {
                    if (expertId.equals(item.getExpertId())) {
                        expert = item;
                        break;
                    }
                }
            }

            if (expert != null) {

                DocScheduleDialog dialog = new DocScheduleDialog(ctx, mLogicEvent, hosCode, hosName, departmentName, departmentId);
                dialog.setExpert(expert, "");
                dialog.show();
            } else {
                DoctorSelectorActivity.start(ctx, hosCode, hosName, departmentId, departmentName, expertId, type, expertsList, clinicDateList, schedules);
            }
        }

        private void getFamousExpert() {
            // Skips when memo slot 0 already holds a FamousExpert for this department. Otherwise
            // it fetches the product param named by the department id and caches it only when it
            // parses to a FamousExpert. getDocs reads the same slot.
            if (!"23101".equals(hosCode)) {
                return;
            }
            ProductParam productMemo = (ProductParam) ctx.getDataFromMemo(ProductParam.class, 0);
            if (productMemo != null) {
                FamousExpert famousExpert = productMemo.getParamValue(FamousExpert.class);
                if (famousExpert != null && departmentId.equals(famousExpert.getDepartmentId())) {
                    return;
                }
            }

            mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam(departmentId),
                    ProductParam.class, new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object obj, int flag, String errmsg) {
                            if (flag == 1) {
                                ProductParam famousExpert = (ProductParam) obj;
                                if (famousExpert.getParamValue(FamousExpert.class) != null) {
                                    ctx.setDataToMemo(ProductParam.class, 0, famousExpert);
                                }
                            }
                        }
                    }.setManualDismissDiaFlag(true));
        }

        /**
         * 获取著名专家列表
         */
        public static List<Expert> getDocs(BasicActivity ctx, String departmentId) {
            ProductParam productParam = (ProductParam) ctx.getDataFromMemo(ProductParam.class, 0);
            if (productParam != null) {
                FamousExpert famousExpert = productParam.getParamValue(FamousExpert.class);
                if (famousExpert != null && famousExpert.getDepartmentId().equals(departmentId)) {
                    return famousExpert.getDocs();
                }
            }

            return new ArrayList<>();
        }

        /**
         * Removes in place every schedule not dated today, both from each doctor and from the
         * general list, and then drops doctors left with none. Loops run backwards so each removal
         * cannot shift an index still to be visited. clinicDateList is left as it is. Example: a
         * doctor with [today, later] keeps [today]; one with only [later] is removed.
         */
        public static void today(List<Expert> expertsList, List<Schedule> schedules) {
            String today = AbDateUtil.getStringByFormat(new Date(), "yyyy-MM-dd");
            final ClinicDate in = new ClinicDate(today);
            for (int i = expertsList.size() - 1; i > -1; i--) {
                Expert e = expertsList.get(i);
                List<Schedule> schedulesE = e.getSchedules();
                for (int j = schedulesE.size() - 1; j > -1; j--) {
                    Schedule s = schedulesE.get(j);
                    if (!s.getClinicDate().equals(in.getClinicDate())) {
                        schedulesE.remove(j);
                    }
                }
                if (schedulesE.size() == 0) {
                    expertsList.remove(i);
                }
            }
            for (int i = schedules.size() - 1; i > -1; i--) {
                Schedule s = schedules.get(i);
                if (!s.getClinicDate().equals(in.getClinicDate())) {
                    schedules.remove(i);
                }
            }
        }


        /**
         * Mirror of today: drops today's ClinicDate and every schedule dated today, both per
         * doctor and from the general list. A doctor whose only schedules were today's is removed.
         * Example: [today, later] becomes [later].
         */
        public static void bespoke(List<Expert> expertsList, List<Schedule> schedules, List<ClinicDate> clinicDateList) {
            String today = AbDateUtil.getStringByFormat(new Date(), "yyyy-MM-dd");
            final ClinicDate in = new ClinicDate(today);
            clinicDateList.remove(in);
            for (int i = expertsList.size() - 1; i > -1; i--) {
                Expert e = expertsList.get(i);
                List<Schedule> schedulesE = e.getSchedules();
                for (int j = schedulesE.size() - 1; j > -1; j--) {
                    Schedule s = schedulesE.get(j);
                    if (s.getClinicDate().equals(in.getClinicDate())) {
                        schedulesE.remove(j);
                    }
                }
                if (schedulesE.size() == 0) {
                    expertsList.remove(i);
                }
            }
            for (int i = schedules.size() - 1; i > -1; i--) {
                Schedule s = schedules.get(i);
                if (s.getClinicDate().equals(in.getClinicDate())) {
                    schedules.remove(i);
                }
            }
        }
    }


}
