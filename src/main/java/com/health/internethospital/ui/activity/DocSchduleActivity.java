/*
 * Shows one doctor's profile and the time slots for the date picked on a calendar, then passes a
 * chosen open slot to the reservation confirmation screen. The Expert arrives as an intent extra;
 * bindView fills the header from it and wires the list, and initData asks the presenter for the
 * doctor's schedule. refreshSchedule keeps every day's DocSchedule in mList, marks those dates on
 * the calendar and shows the first entry's items. Picking a date copies that day's items into
 * scheduleList, the same list the adapter holds. Tapping reserve on an open slot rebuilds it as a
 * single Schedule inside the Expert before the confirmation screen starts.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.SchedulePresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.ClinicDate;
import com.health.internethospital.entity.DocSchedule;
import com.health.internethospital.entity.Expert;
import com.health.internethospital.entity.Schedule;
import com.health.internethospital.ui.adapter.ScheduleAdapter;
import com.health.internethospital.utils.CalendarUtil;
import com.health.internethospital.utils.DateUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.calendar.CalendarPickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 医生排班列表
 */
@CreatePresenter(SchedulePresenter.class)
public class DocSchduleActivity extends BaseActivity<OrderContract.ScheduleView, SchedulePresenter> implements OrderContract.ScheduleView {

    CalendarPickerView    calendarView;
    ImageView             imgDoctorImage;
    TextView              tvDocName;
    TextView              tvDocLevel;
    TextView              tvHosName;
    TextView              tvDepName;
    TextView              tvDocSpeciality;
    TextView              tvDocDesc;
    private TextView      tvTitle;       //标题
    private RecyclerView  swipeTarget;
    /**
     * Always in yyyy-MM-dd form, matching DocSchedule.getDate, so the calendar lookup can compare
     * strings; it starts as today and is handed on to ReserveConfirmActivity.
     */
    private String        selectDateStr  = "";
    private Expert        expert;
    private List<ClinicDate> clinicDateList=new ArrayList<>();
    /**
     * The adapter is given this list itself, so it is only cleared and refilled in place, and
     * click positions index into it.
     */
    private List<DocSchedule.Item> scheduleList=new ArrayList<>();
    /**
     * The whole schedule reply, one entry per date, kept so a date change needs no new request.
     */
    private List<DocSchedule> mList=new ArrayList<>();
    private ScheduleAdapter scheduleAdapter;

    /**
     * The Expert goes under key "data" and is read back with getSerializableExtra, so it must be
     * Serializable.
     */
    public static void startFor(Activity activity, Expert expert) {
        Intent intent = new Intent(activity, DocSchduleActivity.class);
        intent.putExtra("data", expert);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_schedule;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = (TextView) $(R.id.tv_title);
        imgDoctorImage=(ImageView)$(R.id.iv_doctor_image);
        tvDocName=(TextView)$(R.id.tv_doc_name);
        tvDocLevel=(TextView) $(R.id.tv_doc_level);
        tvHosName=(TextView)$(R.id.tv_hos_name);
        tvDepName=(TextView)$(R.id.tv_dep_name);
        tvDocSpeciality=(TextView)$(R.id.tv_doc_speciality);
        tvDocDesc=(TextView)$(R.id.tv_doc_desc);
        calendarView=(CalendarPickerView)$(R.id.calendar_view);
        swipeTarget=(RecyclerView)$(R.id.swipe_target);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        $(R.id.rl_back).setOnClickListener(v -> finish());
        // 初始化时间为当前日期天
        selectDateStr = DateUtil.getCurrentDate("yyyy-MM-dd");
        // The screen must be opened through startFor, because expert is used right below with no
        // null check.
        expert=(Expert) getIntent().getSerializableExtra("data");
        // 加载医生图片
        Glide.with(this).load(expert.getDocImg()).apply(getOptions()).into(imgDoctorImage);
        tvTitle.setText(expert.getDocName());
        tvDocName.setText(expert.getDocName());
        tvDocLevel.setText(expert.getDocLevel());
        tvHosName.setText(expert.getHosName());
        tvDepName.setText(expert.getDepName());
        tvDocSpeciality.setText(expert.getDocSpeciality());
        tvDocDesc.setText(expert.getDocDesc());

        // The date listener is set before any schedule arrives, so early taps find an empty mList
        // and change nothing.
        initCalendarView();
        scheduleAdapter=new ScheduleAdapter();
        // Sharing scheduleList with the adapter is what lets onDateSelected update the rows by
        // editing the list and calling notifyDataSetChanged.
        scheduleAdapter.setNewData(scheduleList);
        swipeTarget.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_reserve:
                        DocSchedule.Item item=scheduleList.get(position);
                        String schPartState=item.getSchState();  //排班状态
                        String starTime=item.getStartTime();
                        String endTime=item.getEndTime();
                        // State "1" means the slot is full, so nothing is opened.
                        if("1".equals(schPartState)){ //1-约满
                            ToastUtils.show("该排班已约满");
                            return;
                        }
                        // Only state "0" goes on to booking; any other state ends the click
                        // without a message.
                        if("0".equals(schPartState)){//0-可约
                            String currentTime=DateUtil.getCurrentDate("HH:mm:ss");
                            if(!TextUtils.isEmpty(currentTime)&& !TextUtils.isEmpty(starTime) &&!TextUtils.isEmpty(endTime)){
                                    // The clock reading becomes a six-digit number, e.g.
                                    // "14:05:30" becomes 140530.
                                    currentTime = currentTime.replace(":", "");
                                 // Only the characters from index 8 onward are compared, so the
                                 // end time must hold a numeric time of day there; e.g. a tail of
                                 // 173000 refuses booking at 17:45:10, since 174510 > 173000. A
                                 // non-numeric tail makes parseInt throw.
                                 String endTimeOfDay=endTime.substring(8);
                                if (Integer.parseInt(currentTime) > Integer.parseInt(endTimeOfDay)) {
                                    ToastUtils.show("已超出预约时间范围内");
                                    return;
                                }
                            }
                            // The slot is wrapped as one Schedule holding one part, so the indexes
                            // 0, 0 passed below select exactly it.
                            List<Schedule> scheduleList2=new ArrayList<>();
                            List<Schedule.SchItem> schItemList=new ArrayList<>();
                            Schedule.SchItem schItem = new Schedule.SchItem();
                            schItem.setSchPartState(item.getSchState());
                            schItem.setStartTime(item.getStartTime());
                            schItem.setEndTime(item.getEndTime());
                            schItem.setSchPartState("");
                            schItem.setVisitType(item.getVisitType());
                            schItemList.add(schItem);
                            Schedule schedule = new Schedule();
                            schedule.setSchState(item.getSchState());
                            schedule.setTimeType(item.getTimeType());
                            schedule.setSchFlow(item.getSchFlow());
                            schedule.setSchPartList(schItemList);
                            scheduleList2.add(schedule);
                            // 设置字段
                            expert.setSchList(scheduleList2);
                            expert.setDocCode(item.getDocCode());
                            expert.setChatPrice("0");
                            expert.setVideoPrice("0");
                            expert.setSchPrice(item.getSchPrice());
                            expert.setSourceLevel(item.getSourceLevel());
                            expert.setSourceCode(item.getSourceCode());
                            // "hos_type_out" tells the confirmation screen which kind of booking
                            // this is; the two zeros pick the single schedule and part built
                            // above.
                            ReserveConfirmActivity.startFor(DocSchduleActivity.this, expert, 0, 0, selectDateStr, "hos_type_out");
                        }
                                break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only the doctor's flow is sent; the reply comes back through refreshSchedule, or
        // refreshFail on error.
        getMvpPresenter().getSchedule(expert.getDocFlow(),"","");
    }

    private void initCalendarView() {
        calendarView.setColor(R.color.calendar_theme_color, R.color.lightBlack, R.color.lightBlack);
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Formatted the same way as DocSchedule dates so the loop below can match by plain
                // string equality.
                selectDateStr = DateUtil.getStringByFormat(date, "yyyy-MM-dd");
                // The index is looked up in mList by each entry's date. When nothing matches, the
                // shown rows stay as they were.
                int index = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (selectDateStr.equals(mList.get(i).getDate())) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    scheduleList.clear();
                    scheduleList.addAll(mList.get(index).getSchList());
                    // Needed because the adapter's list was edited in place rather than replaced.
                    scheduleAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    /**
     * 医生头像加载参数
     */
    private RequestOptions getOptions() {
        // Shows a placeholder while the photo loads and a default doctor image if loading fails,
        // cropped to fill the view.
        return new RequestOptions()
                .error(R.mipmap.ic_doc_rectangle)
                .placeholder(R.mipmap.image_preload)
                .centerCrop();
    }

    @Override
    public void refreshSchedule(List<DocSchedule> docScheduleList) {
        // A null or empty reply only shows a toast and keeps whatever schedule was shown before.
        if (docScheduleList != null && docScheduleList.size() > 0) {
            mList.clear();
            clinicDateList.clear();
            scheduleList.clear();
            for (int i = 0; i < docScheduleList.size(); i++) {
                DocSchedule docsch = docScheduleList.get(i);
                // One calendar date per reply entry, in reply order; duplicates are kept.
                ClinicDate item=new ClinicDate(docsch.getDate());
                clinicDateList.add(item);
            }
            // The calendar is set up before the lists are refilled, and it gets the current
            // selectDateStr.
            CalendarClick(clinicDateList);
            // The first entry as received is shown at first; sorting only reorders clinicDateList,
            // not the reply.
            scheduleList.addAll(docScheduleList.get(0).getSchList());
            mList.addAll(docScheduleList);
            scheduleAdapter.setNewData(scheduleList);
        } else {
            ToastUtils.show("该医生暂无排班");
        }
    }

    /**
     * Sorts the dates in place, ascending by getClinicDate's natural order, before the calendar is
     * built from them and shown.
     */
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


    @Override
    public void refreshFail() {
        ToastUtils.show(R.string.net_error_msg);
    }
}
