/*
 * Lists one row per schedule of a single Expert. Each row shows the date taken from the expert's
 * key list at the same position and a label chosen by the schedule's stop flag. Tapping a row
 * whose flag is "1" copies the hospital and department names into that Schedule and opens a
 * ChoseHrExpertDialog with the confirm tips. Other rows ignore taps.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.ChoseHrExpertDialog;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;

public class DocHrScheduleAdpater extends BaseAdapter {
    
    private Context mContext;
    
    /**
     * One slot per schedule, sized when the adapter is built; it stays empty if the expert or its
     * schedules were null then, and setmExpert does not resize it.
     */
    private boolean[] selectedPosition;
    
    private Expert mExpert;
    
    private String mUserID;
    private String mHosName;
    private String mHosCode;
    private String mDepName;
    /**
     * 提示语
     */
    private String confirm_tips;
    
    public static class ViewHolder {
        TextView dateTv;
        public TextView stopFlag;
        
    }
    
    public DocHrScheduleAdpater(Context context, String userid, Expert expert, String hosname, String hoscode,
        String depName, String confirmMsg) {
        selectedPosition = new boolean[] {};
        mContext = context;
        mUserID = userid;
        mExpert = expert;
        confirm_tips = confirmMsg;
        if (expert != null && expert.getSchedules() != null) {
            selectedPosition = new boolean[expert.getSchedules().size()];
        }
        mHosCode = hoscode;
        mHosName = hosname;
        mDepName = depName;
        
    }
    
    /**
     * Does not resize selectedPosition and does not refresh the list; notifyDataSetChanged is
     * still needed.
     */
    public void setmExpert(Expert mExpert) {
        this.mExpert = mExpert;
    }
    
    public void setConfirm_tips(String confirm_tips) {
        this.confirm_tips = confirm_tips;
    }
    
    public boolean[] getSelectedPosition() {
        return selectedPosition;
    }
    
    @Override
    public int getCount() {
        return mExpert == null || mExpert.getSchedules() == null ? 0 : mExpert.getSchedules().size();
    }
    
    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must index
        // the expert's schedules themselves.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_hr_schedule_dialog, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // getMapKey must have at least as many entries as getSchedules, because the same position
        // indexes both lists.
        final Schedule schedule = mExpert.getSchedules().get(position);
        String date = mExpert.getMapKey().get(position);
        holder.dateTv.setText(date);
        final String stopFlag = schedule.getStopFlag();
        // Label and colour are set in both branches because a recycled row carries the previous
        // row's settings.
        if ("1".equals(stopFlag)) {
            holder.stopFlag.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
            holder.stopFlag.setText("诚信号");
        } else {
            holder.stopFlag.setTextColor(Color.GRAY);
            holder.stopFlag.setText("无号");
        }
        
        // The schedule and stopFlag are captured when the row is bound, while mExpert is read only
        // when the tap happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if ("1".equals(stopFlag)) {
                    // These setters change the shared Schedule object itself, so the hospital and
                    // department values remain on it after the dialog closes.
                    schedule.setDepName(mDepName);
                    schedule.setHospitalCode(mHosCode);
                    schedule.setHospitalName(mHosName);
                    ChoseHrExpertDialog dialog = new ChoseHrExpertDialog(mContext, schedule, mExpert.getExpertId(),
                        mExpert.getExpertName(), mUserID);
                    dialog.setConfirm_tips(confirm_tips);
                    dialog.show();
                }
            }
        });
        return convertView;
    }
}
