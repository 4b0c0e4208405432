/*
 * Lists past consultations: setReservationArray supplies the Reservation list, and getView turns
 * each entry into a row showing doctor, department, hospital, visit time, photo and patient name.
 * Rows are recycled through a ViewHolder kept in the view tag, so each view is inflated and bound
 * only once. getDoctorSchedule reformats the clinic date together with the weekday and time slot
 * for display.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.Reservation;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

//历史问诊界面
public class MyHistoryDiagnoseAdapter extends BaseAdapter {

    private Context mContext;
    private List<Reservation> mReservationArray;
    private BitmapUtils mBitmapUtils;

    public MyHistoryDiagnoseAdapter(Context context) {
        this.mContext = context;
        // One BitmapUtils is created per adapter, given the default doctor drawable resource, and
        // reused for every row's photo.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.bg_doctor_default);
    }

    /**
     * The list is held by reference and nothing is refreshed here, so callers call
     * notifyDataSetChanged after setting or changing it.
     */
    public void setReservationArray(List<Reservation> reservationArray) {
        this.mReservationArray = reservationArray;
    }

    @Override
    public int getCount() {
        return mReservationArray != null ? mReservationArray.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.view_item_my_diagnose_history, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Reservation reservation = mReservationArray.get(i);
        // 医生姓名
        String name = reservation.getExpertName();
        // An empty or null expert name shows the fixed fallback label instead.
        viewHolder.tvDocName.setText(TextUtils.isEmpty(name) ? "普通门诊" : name);
        //科室
        viewHolder.tvDepName.setText(reservation.getDepartmentName());
        // 医院
        viewHolder.tvHosName.setText(reservation.getHospitalName());
        //问诊时间
        viewHolder.tvClinicDate.setText(getDoctorSchedule(reservation.getClinicDate(), reservation.getRealSeeTime()));
        //问诊头像
        mBitmapUtils.display(viewHolder.ivDoc, reservation.getImgUrl());
        //姓名
        viewHolder.tvName.setText(reservation.getName());
        return view;
    }

    /**
     * 格式："yyyy/MM/dd 星期 时段"
     */
    public static String getDoctorSchedule(String clinicdate, String realSeeTime) {
        String ret = "";
        // When AppUtil.isEmpty accepts clinicdate, the empty string is returned and no parsing is
        // tried.
        if(AppUtil.isEmpty(clinicdate)){
            return ret;
        }
        // clinicdate is parsed with the yyyy-MM-dd pattern both for the weekday and for the date.
        // The date is then written back with slashes in the same field order and joined by single
        // spaces to the weekday and realSeeTime.
        String weekNum = AbDateUtil.getWeekNumber(clinicdate, "yyyy-MM-dd");
        String dateWithFormat = AbDateUtil.getStringByFormat(
                AbDateUtil.getDateByFormat(clinicdate, "yyyy-MM-dd"),
                "yyyy/MM/dd");
        ret = dateWithFormat + " " + weekNum + " " + realSeeTime;
        return ret;
    }

    public static class ViewHolder {
        @BindView(R.id.tv_doc_name)
        TextView tvDocName;
        @BindView(R.id.tv_dep_name)
        TextView tvDepName;
        @BindView(R.id.iv_doc)
        ImageView ivDoc;
        @BindView(R.id.tv_hos_name)
        TextView tvHosName;
        @BindView(R.id.tv_clinic_date)
        TextView tvClinicDate;
        @BindView(com.cynerio.newlib.R.id.tv_name)
        TextView tvName;
    }

}
