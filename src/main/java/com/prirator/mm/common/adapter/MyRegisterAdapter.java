/*
 * Supplies list rows for a user's registrations, one for each Reservation in a list the caller
 * sets. getView reuses or inflates a row, binds its views into a ViewHolder, and fills it through
 * one of two layouts chosen by the reservation's type id; the cancel-time line is then set for
 * every row. The ViewHolder's show and hide helpers switch groups of views together, and because
 * rows are recycled each bind sets visibility afresh. Pay actions go back to the owner through
 * Callback and are ignored while the loading flag, which starts true, is set.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.lidroid.xutils.BitmapUtils;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.Arrays;
import java.util.List;

public class MyRegisterAdapter extends BaseAdapter {

    private Context mContext;
    private IDbEvent mDbEvent;
    private ILogicEvent mLogicEvent;
    /**
     * Image loader built with a default doctor drawable; it loads each row's doctor picture into
     * the circular image view.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Receives pay and yztZF requests from the row buttons. It is called without a null check when
     * a button is clicked, so the constructor must be given a non-null callback.
     */
    private Callback mCallback = null;

    /**
     * The adapter keeps the caller's list itself, not a copy, so rows reflect later changes to
     * that list when the view is redrawn.
     */
    private List<Reservation> mReservationArray;

    /**
     * Starts true, so pay clicks do nothing until setLoading(false) is called. Both click handlers
     * read it at click time, not at bind time.
     */
    private boolean isLoading = true;

    public MyRegisterAdapter(Context context, IDbEvent iDbEvent, ILogicEvent iLogicEvent,
                             Callback callback) {
        mContext = context;
        mDbEvent = iDbEvent;
        mLogicEvent = iLogicEvent;
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.bg_doctor_default);
        mCallback = callback;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setReservationArray(List<Reservation> reservationArray) {
        mReservationArray = reservationArray;
    }

    public List<Reservation> getReservationArray() {
        return mReservationArray;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps getView from ever indexing into it.
        return mReservationArray==null? 0 : mReservationArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convertView without a tag has no holder attached, so it is treated like a missing
        // view: a fresh row is inflated and bound. The holder is then stored as the tag so later
        // reuse can skip the lookups.
        if (convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_my_register,
                                                                null);
            holder = new ViewHolder(mContext, mDbEvent);
            ButterKnife.bind(holder, convertView);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Reservation reservation = mReservationArray.get(position);
        // Type id "1" takes the initDiagnoseView layout and "2" takes initReservationView. Any
        // other id leaves a recycled row's previous contents in place, and only the cancel-time
        // line below changes. Switching on a null String throws NullPointerException, so the type
        // id must be set.
        switch (reservation.getTypeId()) {
            case "1":
                initDiagnoseView(holder, reservation);
                break;
            case "2":
                initReservationView(holder, reservation);
                break;
            default:
                break;
        }
        // Runs for every type. An empty or null cancel time hides the line; otherwise the time is
        // placed between fixed text before and after it.
        if(TextUtils.isEmpty(reservation.getCancelTime())){
            holder.cancleTime.setVisibility(View.GONE);
        }else{
            holder.cancleTime.setText("最后退约时间"+reservation.getCancelTime()+"之前");
            holder.cancleTime.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Fills a row of type "1" with doctor, place, time, fee, a labelled code, patient and a status
     * banner. It then hides the bottom area and the order status.
     */
    private void initDiagnoseView(ViewHolder holder, final Reservation reservation) {
        if (reservation == null){
            return;
        }
        mBitmapUtils.display(holder.ivDoctorImg, reservation.getImgUrl());
        holder.tvDoctorName.setText(reservation.getExpertName());
        holder.tvDepartmentName.setText(reservation.getDepartmentName());
        holder.tvHospitalName.setText(reservation.getHospitalName());
        holder.tvVisitingTime.setText(reservation.time());
        holder.tvRegisterFee.setText("￥" + reservation.getTotalFee());
        // showCode shows the label and the register number only when both are non-empty, so an
        // empty register number hides the whole code pair.
        holder.showCode("就诊号",reservation.getRegisterNo());
        holder.tvPatientName.setText(reservation.getName());

        //显示该单的状态
        String statusStr = "";
        int tipBgColor = com.cynerio.newlib.R.color.tips_color_yellow;
        // The banner text is the first content of the first tip. A missing list, an empty list or
        // a null at any step throws, and the catch leaves an empty banner on the yellow
        // background. A first tip whose type is "12" switches the background to red, which
        // showRegisterStatus pairs with white text.
        try {
            statusStr = reservation.getTips().get(0).getContents().get(0).getContent();
            if ("12".equals(reservation.getTips().get(0).getTipType())){
                tipBgColor = com.cynerio.newlib.R.color.red;
            }
        } catch (Exception e) {
            Log.e("jdoe","tips error");
        }
        // The tip content is parsed as HTML, so any markup in it is rendered as styled text.
        holder.showRegisterStatus(Html.fromHtml(statusStr),tipBgColor);

        // showRegisterStatus makes this divider visible, so it has to be set invisible afterwards;
        // reversing these two steps would leave the divider showing.
        holder.vDividerLine1.setVisibility(View.INVISIBLE);
        holder.hideBottom();
        holder.hideOrderStatus();
    }

    /**
     * Fills a row of type "2". It shows the bottom area first, then hides parts of it depending on
     * the stop flag, whether the date is today, the payment status and the hospital's payment
     * support.
     */
    private void initReservationView(ViewHolder holder, final Reservation reservation) {
        mBitmapUtils.display(holder.ivDoctorImg,reservation.getImgUrl());
        String expertName = reservation.getExpertName();
        // An empty expert name is replaced with a fixed clinic label, so the name line is never
        // blank.
        if (TextUtils.isEmpty(expertName)){
            expertName = "普通门诊";
        }
        holder.tvDoctorName.setText(expertName);
        holder.tvDepartmentName.setText(reservation.getDepartmentName());
        holder.tvHospitalName.setText(reservation.getHospitalName());
        holder.tvVisitingTime.setText(reservation.time());
        holder.tvRegisterFee.setText(reservation.getTotalFee() + "元");
        holder.showVerCode(reservation.getVerifyCode());
        holder.tvPatientName.setText(reservation.getName());


        // Banner choice: a stopped reservation gets a red background with white text. Otherwise a
        // reservation for today gets yellow with the divider hidden, and any other gets white with
        // the divider shown. The divider is set after showRegisterStatus, which would otherwise
        // turn it back on.
        boolean isToday = reservation.isToday();
        if(reservation.isStop()){
            holder.showRegisterStatus( reservation.tipStatus(mContext.getResources().getColor(com
                    .cynerio.newlib.R.color.white)),com.cynerio.newlib.R.color.red);
        }else if(isToday){
            holder.showRegisterStatus(reservation.tipStatus(mContext.getResources().getColor
                    (com.cynerio.newlib.R.color.theme_text_black))
                    ,com.cynerio.newlib.R.color.tips_color_yellow);
            holder.vDividerLine1.setVisibility(View.INVISIBLE);
        }else{
            holder.showRegisterStatus(reservation.tipStatus(mContext.getResources().getColor
                    (com.cynerio.newlib.R.color.theme_text_black)),com.cynerio.newlib.R.color.white);
            holder.vDividerLine1.setVisibility(View.VISIBLE);
        }
        // Resets the fee, button, reminder and bottom divider to visible, because a recycled row
        // may have had them hidden. The branches below then hide whatever does not apply.
        holder.showBottom();
        holder.hideOrderStatus();

        // getNeedPayStatus and getCancelFlag are compared by calling equals on them directly, so
        // both must be non-null for this row to bind.
        boolean supportPayment = mLogicEvent.isSupportPayment(reservation.getHospitalCode());

        if (reservation.getNeedPayStatus().equals("1")) { //未支付
            if (!supportPayment) {
                holder.showUnsupportedRegisterReminder();
                holder.hideBtn();
            }else{
                holder.showPayBtn();
                // Example: unpaid, payment supported and a non-empty fetch time gives the pay
                // button plus a red reminder with that time formatted into it. An empty fetch time
                // hides the reminder instead.
                if(!AppUtil.isEmpty(reservation.getFetchTimeFormat())){
                    holder.showPayLimitedReminder(reservation.getFetchTimeFormat());
                }else{
                    holder.hideReminder();
                }
                holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click while loading is dropped. Otherwise a hospital for which
                        // supportYZT is true goes to yztZF, and any other goes to pay.
                        if(!isLoading()){
                            if(mDbEvent.supportYZT(reservation.getHospitalCode())){
                                mCallback.yztZF(reservation);
                            }else{
                                mCallback.pay(reservation);
                            }
                        }
                    }
                });
            }
        } else {
            // Not unpaid and today: if payment is supported the whole bottom area is hidden; if
            // not, only the button is hidden and the unsupported reminder is shown.
            if(isToday){
                if(supportPayment){
                    holder.hideBottom();
                }else{
                    holder.hideBtn();
                    holder.showUnsupportedRegisterReminder();
                }

            }else{
                // Not unpaid and not today: a cancel flag of "1" hides the reminder. Any other
                // value shows the red outdated reminder and hides the button.
                if(reservation.getCancelFlag().equals("1")) {
                    holder.hideReminder();
                } else {
                    holder.showUnregisterOutdateReminder();
                    holder.hideBtn();
                }

                // The hospital's pay modes then decide the button, whatever the cancel flag was.
                // If they include "04", the button is shown as a pay button that sends yztZF, so
                // it can reappear after hideBtn above. Otherwise it stays hidden.
                List<String> payModes = Arrays.asList(mDbEvent.getPayMode(reservation
                        .getHospitalCode()));
                if(payModes.contains("04")){
                    holder.showPayBtn();
                    holder.tvBtn.setOnClickListener(new NoDoubleOnClickListener() {
                        @Override
                        public void onMyClick(View view) {
                            if(!isLoading()){
                                mCallback.yztZF(reservation);
                            }
                        }
                    });
                }else{
                    holder.hideBtn();
                }
            }

        }
        // For this exact verify code the fee label and fee are made visible again, overriding
        // hideBottom in the today branch.
        if("hrhres".equals(reservation.getVerifyCode())){
            holder.tvRegisterFeeLabel.setVisibility(View.VISIBLE);
            holder.tvRegisterFee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Actions the owner carries out for the reservation of a row.
     */
    public interface Callback {
        public void pay(Reservation info);
        public void cancel(Reservation info);
        public void yztZF(Reservation info);
    }

    /**
     * Holds the views of one row, attached by the binding class. Its helpers set visibility, text
     * and colours together, so each row state is applied in a single call.
     */
    public static class ViewHolder {

        /**
         * Used by the helpers to read strings and colours from resources.
         */
        private Context mContext = null;
        private IDbEvent mDbEvent = null;

        @BindView(R.id.tv_top_status)
        TextView tvTopStatus;
        @BindView(R.id.v_divider_line_1)
        View vDividerLine1;
        @BindView(R.id.iv_doctor_img)
        CircleImageView ivDoctorImg;
        @BindView(R.id.tv_doctor_name)
        TextView tvDoctorName;
        @BindView(R.id.tv_department_name)
        TextView tvDepartmentName;
        @BindView(R.id.tv_hospital_name)
        TextView tvHospitalName;
        @BindView(R.id.tv_register_fee)
        TextView tvRegisterFee;
        @BindView(R.id.tv_register_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_register_no_label)
        TextView tvOrderNoLabel;
        @BindView(R.id.divider_line_1)
        View dividerLine1;
        @BindView(R.id.tv_visiting_time)
        TextView tvVisitingTime;
        @BindView(R.id.tv_register_fee_label)
        TextView tvRegisterFeeLabel;
        @BindView(R.id.tv_reminder)
        TextView tvReminder;
        @BindView(R.id.cancle_time)
        TextView cancleTime;
        @BindView(R.id.tv_btn)
        TextView tvBtn;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_diagnose_code_label)
        TextView tvCodeLabel;
        @BindView(R.id.tv_diagnose_code)
        TextView tvCode;
        @BindView(R.id.tv_patient_name)
        TextView tvPatientName;

        public ViewHolder(Context context, IDbEvent iDbEvent) {
            mContext = context;
            mDbEvent = iDbEvent;
        }

        public void hideRegisterStatus() {
            vDividerLine1.setVisibility(View.GONE);
            tvTopStatus.setVisibility(View.GONE);
        }

        /**
         * The text colour follows the background resource id: only the red id gives white text,
         * and any other id gives theme black.
         */
        public void showRegisterStatus(Spanned info,int bgColorId) {
            tvTopStatus.setVisibility(View.VISIBLE);
            vDividerLine1.setVisibility(View.VISIBLE);
            tvTopStatus.setText(info);
            if (bgColorId == com.cynerio.newlib.R.color.red){
                tvTopStatus.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.white));
            }else{
                tvTopStatus.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
            }
            tvTopStatus.setBackgroundColor(mContext.getResources().getColor(bgColorId));
        }

        public void hideBottom() {
            tvRegisterFeeLabel.setVisibility(View.GONE);
            tvRegisterFee.setVisibility(View.GONE);
            tvBtn.setVisibility(View.GONE);
            tvReminder.setVisibility(View.GONE);

            dividerLine1.setVisibility(View.GONE);
        }

        public void showBottom() {
            tvRegisterFeeLabel.setVisibility(View.VISIBLE);
            tvRegisterFee.setVisibility(View.VISIBLE);
            tvBtn.setVisibility(View.VISIBLE);
            tvReminder.setVisibility(View.VISIBLE);

            dividerLine1.setVisibility(View.VISIBLE);
        }

        /**
         * Restyles the shared button as the pay action. The same view also serves the cancel and
         * registering states, so each of these show methods sets background, colour, text and
         * clickability in full.
         */
        public void showPayBtn() {
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setBackgroundResource(com.cynerio.newlib.R.drawable.selector_pay_btn_bg);
            int color = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black);
            tvBtn.setTextColor(color);
            String payBtnLabel = mContext.getResources().getString(R.string.my_register_btn_payment);
            tvBtn.setText(payBtnLabel);

            tvBtn.setClickable(true);
        }

        public void showCancelBtn() {
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setBackgroundResource(R.drawable.selec_theme1_pressed);
            int color = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black);
            tvBtn.setTextColor(color);
            String unregisterBtnLabel = mContext.getResources().getString(R.string.my_register_btn_unregister);
            tvBtn.setText(unregisterBtnLabel);

            tvBtn.setClickable(true);
        }

        /**
         * A transparent background and setClickable(false) turn the button into a label the user
         * cannot press.
         */
        public void showRegisteringBtn() {
            tvBtn.setVisibility(View.VISIBLE);

            tvBtn.setBackgroundColor(0x00000000);
            String registerBtnLabel = mContext.getResources().getString(R.string.my_register_btn_registering);
            tvBtn.setText(registerBtnLabel);
            int color = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black);
            tvBtn.setTextColor(color);

            tvBtn.setClickable(false);
        }

        public void hideBtn() {
            tvBtn.setVisibility(View.GONE);
        }

        public void hideReminder() {
            tvReminder.setVisibility(View.GONE);
        }

        /**
         * The reminder helpers set text and colour but not visibility. They rely on showBottom
         * having made the reminder visible earlier in the bind.
         */
        public void showUnregisterOutdateReminder() {
            String content = mContext.getResources().getString(R.string.unregister_outdate);
            int color = mContext.getResources().getColor(com.cynerio.newlib.R.color.red);
            tvReminder.setTextColor(color);
            tvReminder.setText(content);
        }

        public void showUnsupportedRegisterReminder() {
            String content = mContext.getResources().getString(R.string.payment_unsupported);
            int color = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme);
            tvReminder.setTextColor(color);
            tvReminder.setText(content);
        }

        /**
         * String.format puts time into the reminder string, so that resource needs a matching
         * placeholder.
         */
        public void showPayLimitedReminder(String time) {
            int color = mContext.getResources().getColor(com.cynerio.newlib.R.color.red);
            tvReminder.setTextColor(color);
            String content = String.format(mContext.getResources()
                                                   .getString(R.string.payment_datetime_reminder), time);
            tvReminder.setText(content);
        }

        public void hideOrderStatus() {
            tvOrderStatus.setVisibility(View.GONE);
        }

        public void showOrderSuccess() {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("已就诊");
        }

        public void showOrderCancel() {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("已取消");
        }

        public void showOrderDefault() {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("已违约");
        }

        public void hideOrderNo() {
            tvOrderNoLabel.setVisibility(View.GONE);
            tvOrderNo.setVisibility(View.GONE);
        }

        public void showOrderNo(String orderNo) {
            tvOrderNoLabel.setVisibility(View.VISIBLE);
            tvOrderNo.setVisibility(View.VISIBLE);
            tvOrderNo.setText(orderNo);
        }

        /**
         * Both values must be non-empty for the pair to show. If either is empty both views are
         * hidden; for example, a null register number hides the label as well.
         */
        public void showCode(String label,String orderNo) {
            if ( !AppUtil.isEmpty(orderNo) && !AppUtil.isEmpty(label) ){
                tvCode.setText(orderNo);
                tvCodeLabel.setText(label);
                tvCode.setVisibility(View.VISIBLE);
                tvCodeLabel.setVisibility(View.VISIBLE);
            }else {
                tvCode.setVisibility(View.GONE);
                tvCodeLabel.setVisibility(View.GONE);
            }

        }

        public void hideRegisterCode() {
            tvCodeLabel.setVisibility(View.GONE);
            tvCode.setVisibility(View.GONE);
        }

        /**
         * Unlike showCode, this shows the pair with a fixed label even when verCode is empty or
         * null.
         */
        public void showVerCode(String verCode) {
            tvCode.setVisibility(View.VISIBLE);
            tvCodeLabel.setVisibility(View.VISIBLE);
            tvCodeLabel.setText("预约验证码");
            tvCode.setText(verCode);
        }
    }
}
