/*
 * Presents a dialog anchored to the bottom of the screen that fills the window and lists an
 * expert's schedule entries for choosing an appointment time. The constructor inflates the layout,
 * sizes the window in init, shows today's date, and attaches a DocHrScheduleAdpater created with
 * no expert and an empty confirm tip. setmExpert later supplies the expert, optionally filtered to
 * a single clinic date. setSchedule_tips and setConfirm_tips push their text straight to the tip
 * view and the adapter. Row clicks on the list are received but ignored here.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.adapter.DocHrScheduleAdpater;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.cynerio.newlib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocHrScheduleDialog extends Dialog implements AdapterView.OnItemClickListener {
    private String mHosName;
    private String mHosCode;
    private String mDepId;

    private String mUserId;

    private Context mContext;

    private String mDepName;

    private View v;

    private LinearLayout btGo;

    private TextView cancelBtn;

    private TextView titleName;

    private TextView todayDate;

    private TextView tv_schedule_tip;

    private ListView scheduleLv;

    private Expert mExpert;

    private DocHrScheduleAdpater adapter;

    private ILogicEvent mLogicEvent;

    private String schedule_tips = "";

    private String confirm_tips = "";

    public DocHrScheduleDialog(Context context, String userId, String HosCode, String mHoaName, String DepName) {
        super(context, R.style.dialog_simple_style);
        this.mContext = context;
        this.mUserId = userId;
        this.mHosCode = HosCode;
        this.mHosName = mHoaName;
        this.mDepName = DepName;
        // The throwaway LinearLayout serves only as the root from which the inflated view gets its
        // layout params; with attachToRoot false the view is not added to it.
        v = LayoutInflater.from(context).inflate(com.prirator.medical.R.layout.dialog_doc_hr_schedule,
                new LinearLayout(context), false);
        setContentView(v);
        init();
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        todayDate = (TextView) findViewById(com.prirator.medical.R.id.today_date);
        titleName = (TextView) findViewById(com.prirator.medical.R.id.title_tv);
        tv_schedule_tip = (TextView) findViewById(com.prirator.medical.R.id.tv_schedule_tip);
        titleName.setText("选择预约时间");
        titleName.setGravity(Gravity.CENTER);
        // Today's date is formatted as a year-month-day string and then passed through
        // DateUtil.getSelectResults before being shown after "今天是".
        SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date Date = new Date();
        todayDate.setText("今天是" + DateUtil.getSelectResults(fmtDate.format(Date)));
        scheduleLv = (ListView) findViewById(com.prirator.medical.R.id.schedule_lv);

        cancelBtn.setVisibility(View.VISIBLE);
        // At this point mExpert is still null and confirm_tips is empty; setmExpert and
        // setConfirm_tips later fill them in.
        adapter = new DocHrScheduleAdpater(mContext, mUserId, mExpert, mHosName, mHosCode, mDepName, confirm_tips);
        scheduleLv.setAdapter(adapter);

        scheduleLv.setOnItemClickListener(this);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping the blank area of the layout closes the dialog, just like the cancel button.
        findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    protected void init() {
        // window属性设置
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.mydialog;
        // 去掉dialog的默认内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window fills the screen and its content sits at the bottom, with the decor padding
        // removed beforehand so it reaches the edges.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setmExpert(Expert mExpert, String scheduleDate) {
        // A null or empty date shows every schedule the expert has.
        if (TextUtils.isEmpty(scheduleDate)) {
            adapter.setmExpert(mExpert);
            scheduleLv.setAdapter(adapter);
        } else {
            // Keeps only the schedules whose clinic date equals scheduleDate exactly and writes
            // that list back into the given Expert. For example, entries on dates A, A and B with
            // date A leave two entries, and a later call with date B on the same object then finds
            // none.
            List<Schedule> schedules = mExpert.getSchedules();
            List<Schedule> result = new ArrayList<Schedule>();
            for (Schedule schedule : schedules) {
                if (scheduleDate.equals(schedule.getClinicDate())) {
                    result.add(schedule);
                }
            }
            mExpert.setSchedules(result);
            adapter.setmExpert(mExpert);
            // Setting the adapter again makes the list rebind with the new expert's schedules.
            scheduleLv.setAdapter(adapter);
        }

    }

    /**
     * Row clicks are accepted but do nothing; any handling is left to the adapter's row views.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public String getSchedule_tips() {
        return schedule_tips;
    }

    public void setSchedule_tips(String schedule_tips) {
        this.schedule_tips = schedule_tips;
        // tv_schedule_tip is found in the constructor, so the new tip is displayed immediately.
        tv_schedule_tip.setText(schedule_tips);
    }

    public String getConfirm_tips() {
        return confirm_tips;
    }

    public void setConfirm_tips(String confirm_tips) {
        this.confirm_tips = confirm_tips;
        // The tip is stored here and also handed to the adapter, which was created with the
        // initial empty value.
        adapter.setConfirm_tips(confirm_tips);
    }

}
