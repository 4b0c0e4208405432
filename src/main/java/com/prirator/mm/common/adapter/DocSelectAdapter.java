/*
 * Feeds a list view of doctors for appointment booking, with the "famous" doctors merged in at the
 * top. The constructor marks each famous doctor and then merges them into the regular list.
 * getView fills a recycled row from one Expert, filtering its schedules by selectDate. Rows hand
 * user actions on to other components: a focus listener, the DocScheduleDialog, or methods of the
 * hosting DoctorSelectorActivity. Because rows are reused, every visual property that varies per
 * doctor is set again on each bind.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号医生适配器
 */
public class DocSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private OnMoreClickListener mOnMoreClickListener;
    private List<Expert> expertList;
    private DocScheduleDialog mDialog;
    private Activity activity;
    /**
     * An empty string means no date is chosen. getView then treats the hr button differently, and
     * the schedule filter receives the empty value.
     */
    private String selectDate = "";
    /**
     * Starts empty so setExpertList can iterate over it even when the constructor gets null.
     */
    private List<Expert> famousDocs = new ArrayList<>();
    /**
     * bitmap
     */
    private BitmapUtils mBitmapUtils;

    public void setOnFocusClickListener(OnFocusClickListener onFocusClickListener) {
        this.onFocusClickListener = onFocusClickListener;
    }

    private OnFocusClickListener onFocusClickListener;

    public static final int defaultIndex = -1;


    public DocSelectAdapter(Activity activity, List<Expert> expertList, DocScheduleDialog dialog,
        List<Expert> famousDocs) {
        // This must run before setExpertList below, because that method reads famousDocs to decide
        // which doctors to prepend.
        if (famousDocs != null) {
            this.famousDocs = famousDocs;
            for(Expert expert : famousDocs){
                expert.setFamous(true);
            }
        }
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        setExpertList(expertList);
        mDialog = dialog;
        setmBitmapUtils(BitmapHelpUtil.getBitmapUtils(activity, R.drawable.bg_doctor_default_circle));
    }
    @Override
    public int getCount() {
        return getExpertList() == null ? 0 : getExpertList().size();
    }

    @Override
    public Object getItem(int position) {
        return getExpertList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is recycled through the tag. Whatever one doctor sets on a reused view stays
        // there until this method overwrites it.
        final Expert expert = getExpertList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_speclinicdocselect_lv, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.isFocused.setVisibility(expert.isFamous()?View.GONE:View.VISIBLE);
        // A focus flag of "1" shows the favorite icon; any other value shows the unfavorite icon.
        holder.isFocused.setImageResource(expert.getFocusFlag().equals("1")?R.drawable.favorite:R.drawable.unfavorite);

        holder.isFocused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onFocusClickListener!= null){
                    // The expert is looked up again when the click happens, using the position
                    // captured at bind time.
                    onFocusClickListener.onFocusClick(v ,expertList.get(position).getExpertId(),position);
                }

            }
        });

        if (TextUtils.isEmpty(expert.getAppointCount())) {
            holder.appointCount.setText("");
        } else {
            holder.appointCount.setText(expert.getAppointCount() + "人已预约");
        }
        holder.docName.setText(expert.getExpertName());
        // A positive total is shown after a currency sign with float formatting, so 25 becomes
        // "￥25.0". Zero or less clears the text.
        float totalFee = Schedule.totalFees(expert.getSchedules());
        if(totalFee > 0){
            holder.docTotal.setText("￥" + totalFee);
        } else {
            holder.docTotal.setText("");
        }

        holder.regOrReservationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Expert docExpert = expertList.get(position);
                // For a famous doctor, the view's context is cast to DoctorSelectorActivity, so
                // this adapter works only inside that activity. Other doctors get the shared
                // dialog, loaded with the current selectDate.
                if (docExpert.isFamous() ) {//名医直接进名医主页
                    ((DoctorSelectorActivity)v.getContext()).
                        toDoctorSelectorActivity(docExpert.getExpertId());
                }
                else{//普通医生弹出排班对话框
                    mDialog.setExpert(docExpert, selectDate);
                    mDialog.show();
                }
            }
        });

        if (!AppUtil.isEmpty(expert.getExpertTitle())) {
            holder.docLevel.setText(expert.getExpertTitle());
        } else {
            holder.docLevel.setText("");
        }
        holder.docExpert.setText(activity.getString(R.string.expert_speciality) + expert.getExpertSpeciality());
        mBitmapUtils.display(holder.docImg, expert.getImgUrl());
        // Availability counts only schedules matching selectDate. The same flag drives both the
        // "有号"/"无号" label and the hr button.
        boolean available = Schedule.available(Schedule.filter(expert.getSchedules(), selectDate));
        holder.setHasSchedule(parent.getContext(),expert.isFamous(),available);
        // The button is hidden first so that a recycled row does not keep it visible. It reappears
        // when no date is chosen and hr schedules exist, or when a date is chosen, nothing is
        // available, and hr schedules exist.
        holder.hasHr.setVisibility(View.GONE);
        if (TextUtils.isEmpty(selectDate)){
            if(expert.getSchedulesHr().size() > 0){
                holder.hasHr.setVisibility(View.VISIBLE);
            }
        }else {//选择了日期
            if(!available && expert.getSchedulesHr().size() > 0){
                holder.hasHr.setVisibility(View.VISIBLE);
            }
        }
        holder.hasHr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DoctorSelectorActivity)activity)
                    .getHr(expert.getExpertId(),expert.getExpertName(),false);
            }
        });

        return convertView;
    }

    /**
     * Scans every schedule, and the last match wins. A match needs today's clinic date, the status
     * "可约", and a non-empty wait number. If nothing matches, the result is "".
     */
    private String getWaitNum(List<Schedule> expertSchedules) {
        String wait = "";
        for (int i = 0; i < expertSchedules.size(); i++) {
            if (expertSchedules.get(i).getClinicDate().equals(DateUtil.getSysDate2Date())
                && expertSchedules.get(i).getStopFlagStatus()
                    .equals("可约")
                && !AppUtil.isEmpty(expertSchedules.get(i).getWaitNo())) {
                wait = expertSchedules.get(i).getWaitNo();
            }
        }
        return wait;
    }


    public List<Expert> getExpertList() {
        return expertList;
    }

    /**
     * Modifies the caller's list in place by inserting the missing famous doctors at the front, in
     * their own order. Membership uses Expert.equals. For example, list [A,B] with famous [B,C]
     * becomes [C,A,B]. A null list is replaced by a new list holding only the famous doctors.
     */
    public void setExpertList(List<Expert> expertList) {
        if(expertList != null){
            this.expertList = expertList;
            List<Expert> tmp = new ArrayList<>();
            for(Expert expert : famousDocs){
                if(!this.expertList.contains(expert)){
                    tmp.add(expert);
                }
            }
            this.expertList.addAll(0,tmp);
        }else {
            this.expertList = new ArrayList<>();
            this.expertList.addAll(0,famousDocs);
        }
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    /**
     * Forwards a click together with its row position and schedule index to the
     * OnMoreClickListener. It does nothing if no listener is set.
     */
    public class OnDocScheduleClickListener implements View.OnClickListener {
        private int position;

        private int index;

        public OnDocScheduleClickListener(int position, int index) {
            this.position = position;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (mOnMoreClickListener != null) {
                mOnMoreClickListener.onMoreClick(v, position, index);
            }
        }
    }

    public interface OnMoreClickListener {
        public void onMoreClick(View v, int position, int id);
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public BitmapUtils getmBitmapUtils() {
        return mBitmapUtils;
    }

    public void setmBitmapUtils(BitmapUtils mBitmapUtils) {
        this.mBitmapUtils = mBitmapUtils;
    }

    class ViewHolder {
        CircleImageView docImg;

        TextView docName;

        TextView docLevel;

        TextView docExpert;

        TextView appointCount;

        TextView docTotal;

        TextView hasSchedule;

        TextView hasHr;

        LinearLayout regOrReservationRl;

        ImageView isFocused;

        ImageView arrow;

        /**
         * Each branch resets the text size, padding, background and arrow visibility, because the
         * row may be recycled from the other kind of doctor. The padding is 5dp wide, with half of
         * that (rounded down) on top and one extra pixel at the bottom. At 3x density, p is 15, so
         * top padding is 7 and bottom padding is 8.
         */
        private void setHasSchedule(Context context,boolean isFamous,boolean available){

            int p =  AppUtil.dp2px(context, 5);
            if (isFamous) {
                hasSchedule.setTextColor(Color.WHITE);
                hasSchedule.setTextSize(12);
                hasSchedule.setPadding(p,p/2,p,p/2 + 1);
                hasSchedule.setBackgroundResource(R.drawable.shape_round3_red);

                hasSchedule.setText("著名专家");
                arrow.setVisibility(View.GONE);

            } else {
                hasSchedule.setBackgroundColor(Color.TRANSPARENT);
                hasSchedule.setTextSize(15);
                hasSchedule.setPadding(0, 0, 0, 0);
                arrow.setVisibility(View.VISIBLE);

                if(available){
                    hasSchedule.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
                    hasSchedule.setText("有号");
                }else {
                    hasSchedule.setTextColor(Color.GRAY);
                    hasSchedule.setText("无号");
                }

            }
        }

    }

    public interface OnFocusClickListener{
        void onFocusClick(View view,String expertId, int position);
    }
}
