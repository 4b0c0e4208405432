/*
 * Shows a full-screen dialog anchored to the bottom that lists one expert's schedule days and
 * sends a tapped day on to registration or reservation. The constructor builds the window and
 * views. setExpert must then supply the expert, because mExpert stays null until it does and
 * onItemClick reads it. setExpert filters the schedules, rebuilds the list adapter and calls
 * getPriDoctor, which asks GetPriDoctor whether to show the bt_go entry. The hospital and
 * department fields are used by the adapter, the click routing and the entry's target screen, and
 * reset replaces them for later calls.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.api.GetPriDoctor;
import com.prirator.mm.common.adapter.DocScheduleAdpater;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.module.activity.silihos.SiLiDepListActivity;
import com.prirator.mm.module.activity.silihos.SiLiHosListActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.http.CallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocScheduleDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	
    private Context mContext;
    private ImageView cancelBtn;
    private TextView todayDate;
    private TextView titleName;
    private ListView scheduleLv;
    private View v;
    private DocScheduleAdpater adapter;
    private Expert mExpert;
    
    private String mHosName, mHosCode;
    
    public String getmHosCode() {
        return mHosCode;
    }

    public String getmHosName() {
        return mHosName;
    }
    
    private String mDepName;
    
    private String mDepId;	//科室id
    private LinearLayout btGo;	// 名医列表入口布局
    
    /**
     * Receives the navigation calls made when a bookable single schedule is tapped, and is handed
     * to every adapter built here.
     */
    private ILogicEvent mLogicEvent;
    
    /**
     * Same as the five-argument constructor, plus the department id that getPriDoctor sends and
     * passes to the entry's screen; without it mDepId stays null.
     */
    public DocScheduleDialog(Context context, ILogicEvent logicEvent, String hosCode, String hosName, String depName, String depId){
        this(context, logicEvent, hosCode, hosName, depName);
        this.mDepId = depId;
    }
    
    public DocScheduleDialog(Context context, ILogicEvent logicEvent, String hosCode, String hosName, String depName){
        super(context, R.style.dialog_simple_style);
        this.mContext = context;
        this.mLogicEvent = logicEvent;
        this.mHosCode = hosCode;
        this.mHosName = hosName;
        this.mDepName = depName;
        // Inflating against a throwaway LinearLayout with attach set to false gives the root view
        // layout params without adding it to any parent.
        v = LayoutInflater.from(context).inflate(com.prirator.medical.R.layout.dialog_doc_schedule, new LinearLayout(context), false);
        setContentView(v);
        init();
        
        cancelBtn = (ImageView) findViewById(R.id.cancelBtn);
        todayDate = (TextView) findViewById(com.prirator.medical.R.id.today_date);
        titleName = (TextView) findViewById(com.prirator.medical.R.id.title_tv);
        titleName.setText("选择预约时间");
        titleName.setGravity(Gravity.CENTER);
        // 获取当前系统时间
        todayDate.setText("今天是" + DateUtil.getSelectResults(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
        scheduleLv = (ListView) findViewById(com.prirator.medical.R.id.schedule_lv);
        cancelBtn.setVisibility(View.VISIBLE);
        // mExpert is still null here, so this adapter starts without an expert until setExpert
        // replaces it.
        adapter = new DocScheduleAdpater(mContext, mExpert, mHosName, mHosCode, mDepName, mLogicEvent);
        scheduleLv.setAdapter(adapter);
        scheduleLv.setOnItemClickListener(this);
        // 关闭当前列表
        cancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DocScheduleDialog.this.dismiss();
                    }
                });
        
        // Taps on the v_blank area also close the dialog, alongside the cancel button.
        findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DocScheduleDialog.this.dismiss();
            }
        });
    }
    
    protected void init(){
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = R.style.mydialog;
        window.getDecorView().setPadding(0, 0, 0, 0);   // 设置内边距为0,布局宽度才会填充满屏幕,一下是设置宽和高的属性才能起作用
        // Both dimensions fill the screen and gravity is bottom; the window animation comes from
        // the mydialog style.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }
    
    /** 点击排班Item触发事件 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is the adapter's ViewHolder, and the text shown in its stopFlag decides
        // whether the day can be acted on; any of the three listed states ends the click here.
        DocScheduleAdpater.ViewHolder holder = (DocScheduleAdpater.ViewHolder) view.getTag();
        // 如果当天为僵死状态,则不做动作
        if(holder.stopFlag.getText().equals("约满") || holder.stopFlag.getText().equals("停诊") || holder.stopFlag.getText().equals("停约")){
            return;
        }else{
            // Row position indexes the expert's map keys, which gives that day's schedules.
            List<Schedule> list = mExpert.getDocScheduleMap(mExpert.getMapKey().get(position));
            // One schedule without divided time slots goes straight to booking. Anything else,
            // such as a day with two schedules, toggles the row's expanded state instead.
            if(list.size() == 1 && !list.get(0).isSupportDivideTime()){
                Schedule sch = list.get(0);
                if(!sch.getStopFlagStatus().equals("可约")){
                    return;
                }
                // 根据不同的按钮类型设置不同的跳转逻辑
                if(!AppUtil.isEmpty(mExpert.getExpertId())){
                    // A non-empty expert id takes the expert route, which needs the schedule's
                    // index in the expert's schedule list. A registerFlag of "1" picks REG, and
                    // any other value picks RESERVE.
                    if(sch.getRegisterFlag().equals("1")){
                        mLogicEvent.expertEntryToRegOrResActivity(mContext, mExpert, mExpert.getSchedules().indexOf(sch), ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName, "");
                    }else{
                        mLogicEvent.expertEntryToRegOrResActivity(mContext, mExpert, mExpert.getSchedules().indexOf(sch), ComConstant.ConfirmType.RESERVE, mHosCode, mHosName, mDepName, "");
                    }
                }else{
                    // Without an expert id the schedule itself goes to the general route, with the
                    // same REG/RESERVE choice.
                    if(sch.getRegisterFlag().equals("1")){
                        mLogicEvent.generalEntryToRegOrResActivity(mContext, sch, ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName);
                    }else{
                        mLogicEvent.generalEntryToRegOrResActivity(mContext, sch, ComConstant.ConfirmType.RESERVE, mHosCode, mHosName, mDepName);
                    }
                }
            }else{
                // Flips this row's flag in the adapter's array, so a second tap undoes the first,
                // then redraws the list.
                adapter.getSelectedPosition()[position] = !adapter.getSelectedPosition()[position];
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Builds a new Expert from the given one holding only the schedules returned for isHasAm, so
     * row positions and indexOf lookups in onItemClick refer to that filtered list.
     */
    public void setExpert(Expert expert, String isHasAm){
        List<Schedule> tempSchedule = expert.getSchedules(isHasAm);
        Expert temp = new Expert(expert);
        temp.setSchedules(tempSchedule);
        mExpert = temp;
        // A fresh adapter replaces the one made in the constructor, since that one had no expert.
        adapter = new DocScheduleAdpater(mContext, mExpert, mHosName, mHosCode, mDepName, mLogicEvent);
        scheduleLv.setAdapter(adapter);
        getPriDoctor();
    }

    /**
     * 判断是否有该专家的专区入口
     */
    private void getPriDoctor() {
        // An entry shown for an earlier expert stays hidden unless this expert's result shows it.
        findViewById(com.prirator.medical.R.id.bt_go).setVisibility(View.GONE);
        // 首先根据专家的id判断是否为名医
        if (TextUtils.isEmpty(mExpert.getExpertId())) {
            // No expert id means there is nothing to look up, so the entry stays hidden.
            return;
        }
        // 判断是否是se专区
        if (SiLiDepListActivity.isShow) {
            // While that static flag is set, the entry is never offered.
            return;
        }
        // 初始化view
        btGo = (LinearLayout)findViewById(com.prirator.medical.R.id.bt_go);

        // 请求接口
        com.prirator.mm.api.GetPriDoctor mAPI = new com.prirator.mm.api.GetPriDoctor(mHosCode, mDepId, mExpert.getExpertId());
        mAPI.post(new CallBack<GetPriDoctor.Rsp>() {
            @Override
            protected void onResponse(Response<GetPriDoctor.Rsp> response) {
                // Any non-empty result shows the entry. An empty result leaves it hidden.
                if(response.getRspData().getResultList().size() > 0){
                    btGo.setVisibility(View.VISIBLE);
                    btGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DocScheduleDialog.this.dismiss();
                            // Dismisses first, then opens the list screen with this dialog's
                            // hospital code, department id and expert id.
                            SiLiHosListActivity.start(DocScheduleDialog.this.getContext(), mHosCode, mDepId, mExpert.getExpertId());
                        }
                    });
                }
            }

            @Override
            protected void onFail(Response response) {
                // A failed request leaves the entry hidden.
                btGo.setVisibility(View.GONE);
            }
        });
    };


	/** 医院名称变了 **/
	public void reset(String hosCode, String hosName, String depName) {
		// Only these fields change. The current adapter keeps the strings it was built with, so
		// new values reach the list on the next setExpert.
		mHosCode = hosCode;
		mHosName = hosName;
		mDepName = depName;
	}
}
