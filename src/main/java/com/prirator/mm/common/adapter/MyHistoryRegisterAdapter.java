/*
 * Turns a list of the user's Reservation records into list rows, one row per reservation. The host
 * passes the list through setReservationArray and registers two callbacks: one fires when a row
 * body is tapped, and one fires with the row position after the user confirms deletion in a
 * dialog. getView reuses rows through ViewHolder. It first resets the bottom block and top status
 * to hidden, then fills in the names, time, fee, the code line chosen by isGuaHao, the doctor
 * image and an order-status label derived from getStatus.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.List;

/**
 *
 * 类名： MyHistoryRegisterAdapter <BR>
 * 功能：我的预约 <BR>
 *
 */
public class MyHistoryRegisterAdapter extends BaseAdapter {

    /**
     * Used only to inflate rows and to build the image loader; each holder also keeps this
     * reference.
     */
    private Context mContext;

    private List<Reservation> mReservationArray;

    private OnReservationOrRegClickListener onReservationOrRegClickListener;

    /**
     * Passed unchanged to every ViewHolder.
     */
    private IDbEvent mDbEvent;
    /**
     * Built once with bg_doctor_default as its default image and shared by all rows for doctor
     * pictures.
     */
    private BitmapUtils mBitmapUtils;

    public MyHistoryRegisterAdapter(Context mContext, IDbEvent mDbEvent){
        this.mContext = mContext;
        this.mDbEvent = mDbEvent;

        //图片加载初始化
        mBitmapUtils =  BitmapHelpUtil.getBitmapUtils(this.mContext, R.drawable.bg_doctor_default);
    }

    /**
     * Only replaces the reference; this method sends no change notification.
     */
    public void setReservationArray(List<Reservation> mReservationArray){
        this.mReservationArray = mReservationArray;
    }

    public List<Reservation> getReservationArray() {
        return mReservationArray;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return null == mReservationArray ? 0 : mReservationArray.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position; getView and the row click listener index
        // mReservationArray directly instead.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * One listener instance serves the delete button of every row. It learns which row was tapped
     * from the Integer tag that getView puts on the button.
     */
    private NoDoubleOnClickListener delListener = new NoDoubleOnClickListener() {

        @Override
        public void onMyClick(View v) {
            try{
                // With no callback registered, a delete tap does nothing and no dialog opens.
                if (delCallback!=null){
                    final Integer tag = (Integer) v.getTag();
                    // The dialog opens on BasicActivity's current activity rather than on
                    // mContext. doSthLeft passes the position captured before the dialog opened to
                    // delCallback.del, and doSthRight does nothing.
                    new Dialog_Simpler(BasicActivity.getmCurrentActivity(), "删除挂号记录提醒", "你确定删除此题条挂号记录?", "确定", "取消", new IDialog_Simple_ButtonDo() {

                        @Override
                        public void doSthRight() {
                            // do nothing
                        }

                        @Override
                        public void doSthLeft() {
                            delCallback.del(tag);
                        }
                    }).show();
                }
            }catch (Exception e){
                // Any exception, for example a tag that is not an Integer, is printed and the
                // click is dropped.
                e.printStackTrace();
            }
        }
    };


    /**
     * Order matters here: hideBottom and hideRegisterStatus run before any field is filled, so a
     * recycled row never keeps visibility left over from its previous reservation.
     */
    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if (arg1 == null) {
            // Inflated with a null parent, so the layout root's LayoutParams are not resolved
            // against the list.
            arg1 = LayoutInflater.from(mContext).inflate(R.layout.view_item_my_register, null);
            holder = new ViewHolder(mContext, mDbEvent);
            ButterKnife.bind(holder, arg1);
            // Set only on a freshly inflated row and never hidden anywhere in this adapter, so the
            // delete button shows on every row.
            holder.delete.setVisibility(View.VISIBLE);

            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        // The tag is refreshed on every bind because the view may be recycled. For example, a row
        // first built for position 0 and reused at position 7 must report 7 to delListener.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(delListener);

        holder.hideBottom();
        holder.hideRegisterStatus();


        holder.reservationOrRegRl.setVisibility(View.VISIBLE);
        // A new listener is created on each bind and captures position. The reservation is looked
        // up only at click time, so it reflects the list contents at that moment.
        holder.reservationOrRegRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onReservationOrRegClickListener != null){
                    onReservationOrRegClickListener.onReservationOrRegClick(mReservationArray.get(position));
                }
            }
        });

        Reservation mReservation1 = mReservationArray.get(position);
        holder.setReseravtion(mReservation1);
        holder.tvDoctorName.setText(mReservation1.getExpertName());
        holder.tvDepartmentName.setText(mReservation1.getDepartmentName());
        holder.tvHospitalName.setText(mReservation1.getHospitalName());
        holder.tvVisitingTime.setText(mReservation1.time());
        // Fixed text is shown here; the record's own register number appears only on the 就诊号 line
        // below.
        holder.tvRegisterNo.setText("具体序号以医院为准");
        holder.tvRegisterFee.setText(mReservation1.getTotalFee());
        // Registrations (isGuaHao true) show getRegisterNo under the label 就诊号, and all others
        // show getVerifyCode under 预约验证码. Both paths use the same two views and hide them when the
        // code is empty.
        if(mReservation1.isGuaHao()){
            holder.showDiagnoseCode(mReservation1.getRegisterNo());
        }

        else {
            holder.showReservationCode(mReservation1.getVerifyCode());
        }
        holder.tvPatientName.setText(mReservation1.getName());

        //设置图标
        mBitmapUtils.display(holder.ivDoctorImg, mReservation1.getImgUrl());

        // The status string is first mapped to a number: "0", "1" and "2" become 0, 1 and 2, and
        // any other string leaves -1. For example, status "1" gives tag 1 and the label 已取消, while
        // "3" falls to default and hides the label.
        int tag = -1;
        switch (mReservation1.getStatus()){
            case "0":
                tag = 0;
                break;
            case "1":
                tag =1;
                break;
            case "2":
                tag = 2;
                break;
        }
        switch (tag) {
            case 0://已违约
                holder.showOrderDefault();
                break;
            case 1://已取消
                holder.showOrderCancel();
                break;
            case 2://已就诊
                holder.showOrderSuccess();
                break;
            default:
                // Hiding is required here, since a recycled row may still show a label set for an
                // earlier reservation.
                holder.hideOrderStatus();
                break;
        }

        return arg1;
    }

    /**
     * Holds the views of one row. MyHistoryRegisterAdapter$ViewHolder_ViewBinding fills its
     * package-private view fields, and its methods only change the visibility and text of those
     * views.
     */
    public static class ViewHolder {
        TextView tvTopStatus;
        View vDividerLine1;

        ImageView ivDoctorImg;
        TextView tvDoctorName;

        TextView tvDepartmentName;
        TextView tvHospitalName;

        TextView tvVisitingTime;
        TextView tvRegisterNo;

        TextView tvRegisterFeeLabel;
        TextView tvRegisterFee;

        TextView tvBtn;
        TextView delete;

        TextView tvPatientName;

        TextView tvOrderStatus;

        TextView tvDiagnoseCode;
        TextView tvDiagnoseCodeLabel;

        TextView tvReminder;
        View dividerLine1;

        RelativeLayout reservationOrRegRl;

        private Context mContext;
        private IDbEvent mDbEvent;

        private Reservation mReservation;

        public ViewHolder(Context mContext, IDbEvent mDbEvent){
            this.mContext = mContext;
            this.mDbEvent = mDbEvent;
        }

        public void setReseravtion(Reservation mReservation) {
            this.mReservation = mReservation;
        }

        /**
         * Hides the top status and its divider; getView calls this on every bind, and nothing here
         * makes them visible again.
         */
        public void hideRegisterStatus(){
            vDividerLine1.setVisibility(View.GONE);
            tvTopStatus.setVisibility(View.GONE);
        }

        /**
         * Hides the fee label and value, the button, the reminder and the bottom divider together.
         * getView still sets the fee text, but it stays hidden.
         */
        public void hideBottom(){
            tvRegisterFeeLabel.setVisibility(View.GONE);
            tvRegisterFee.setVisibility(View.GONE);
            tvBtn.setVisibility(View.GONE);
            tvReminder.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.GONE);
        }

        public void hideOrderStatus(){
            tvOrderStatus.setVisibility(View.GONE);
        }

        /**
         * Each showOrder method makes the one shared status label visible and sets its own text,
         * so only one status shows at a time.
         */
        public void showOrderSuccess(){
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("已就诊");
        }

        public void showOrderCancel(){
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("已取消");
        }

        public void showOrderDefault(){
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("已违约");
        }

        /**
         * Hides the label and value that the reservation code and the diagnose number share.
         */
        public void hideReservationCode(){
            tvDiagnoseCodeLabel.setVisibility(View.GONE);
            tvDiagnoseCode.setVisibility(View.GONE);
        }

        /**
         * Shows verifyCode under 预约验证码, or hides both views when AppUtil.isEmpty reports it empty.
         */
        public void showReservationCode(String verifyCode){
            if(!AppUtil.isEmpty(verifyCode)){
                tvDiagnoseCodeLabel.setVisibility(View.VISIBLE);
                tvDiagnoseCode.setVisibility(View.VISIBLE);
                tvDiagnoseCodeLabel.setText("预约验证码");
                tvDiagnoseCode.setText(verifyCode);
            }
            else{
                hideReservationCode();
            }
        }

        /**
         * Uses the same views as showReservationCode but with the label 就诊号; an empty number hides
         * both views.
         */
        public void showDiagnoseCode(String diagnoseCode){
            if(!AppUtil.isEmpty(diagnoseCode)){
                tvDiagnoseCodeLabel.setVisibility(View.VISIBLE);
                tvDiagnoseCode.setVisibility(View.VISIBLE);
                tvDiagnoseCodeLabel.setText("就诊号");
                tvDiagnoseCode.setText(diagnoseCode);
            }
            else{
                hideReservationCode();
            }
        }


    }

    /**
     * The field is read at click time, so a listener set after rows are already shown still takes
     * effect.
     */
    public void setOnReservationOrRegClickListener(OnReservationOrRegClickListener onReservationOrRegClickListener){
        this.onReservationOrRegClickListener = onReservationOrRegClickListener;
    }

    public interface OnReservationOrRegClickListener{
        void onReservationOrRegClick(Reservation reservation);
    }

    /**
     * Checked on each delete tap; when none is set, delete taps open no dialog.
     */
    private MyHistoryRegisterAdapter.DelListener delCallback;

    public void setDelCallback(MyHistoryRegisterAdapter.DelListener delCallback) {
        this.delCallback = delCallback;
    }

    /**
     * Receives the position of the row whose deletion was confirmed; this adapter does not change
     * its own list in response.
     */
    public  interface DelListener {
        void del(int i);
    }
}
