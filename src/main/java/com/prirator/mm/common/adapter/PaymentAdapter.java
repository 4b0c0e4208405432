/*
 * Fills the rows of a registration payment list from Payment records, in one of two modes chosen
 * at construction. Unpaid rows show a pay button and a payment deadline, and paid rows show the
 * registration outcome, plus the register number on success. getView recycles rows through a
 * ButterKnife-bound ViewHolder kept as the view tag, and each holder passes pay-button clicks,
 * with its current Payment, to the Callback given to the constructor. ILogicEvent says whether a
 * hospital supports online payment, and checkTime works out the reminder deadline from hospital
 * parameters read through IDbEvent.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;

import java.util.List;

/**
 * 挂号缴费列表的适配器
 *
 */
public class PaymentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Held by reference; setListPayments swaps it, and no notify call is made here, so the owner
     * must refresh the list view itself.
     */
    private List<Payment> mListPayments;//挂号缴费列表list
    private Context mContext;
    private IDbEvent mDbEvent;
    private ILogicEvent mLogicEvent;
    /**
     * True for the unpaid list; it is set once from the constructor's type, and any value other
     * than UN_PAYMENT selects the paid layout.
     */
    private boolean isNoPayment = true;
    private Callback mCallback;

    //未支付
    public static final int UN_PAYMENT = 0;
    //已支付
    public static final int PAYMENT = 1;

    public PaymentAdapter(List<Payment> listPayments, Context context, IDbEvent dbEvent, ILogicEvent logicEvent, int type, Callback callback) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDbEvent = dbEvent;
        mLogicEvent = logicEvent;
        mListPayments = listPayments;
        isNoPayment = type == UN_PAYMENT;
        mCallback = callback;
    }

    public void setListPayments(List<Payment> listPayments) {
        mListPayments = listPayments;
    }

    public int getCount() {
        return getListPayments() == null ? 0 : getListPayments().size();
    }

    /**
     * Returns null for every position; row data is only reached inside getView, through the held
     * list.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    private List<Payment> getListPayments() {
        return mListPayments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Payment payment = getListPayments().get(position);
        ViewHolder viewHolder;
        // A new row is inflated without a parent, tagged with a fresh holder and then bound. A
        // recycled row reuses the holder from its tag, so it arrives carrying the text and
        // visibilities of whatever record it showed before.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_item_payment, null);
            //把ViewHolder和布局使用setTag绑定起来
            viewHolder = new ViewHolder();
            viewHolder.callback = mCallback;
            convertView.setTag(viewHolder);
            ButterKnife.bind(viewHolder, convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder keeps the current record, so a click on a recycled row reports the payment
        // now shown in it, not the one the row was first built for.
        viewHolder.payment = payment;
        viewHolder.tvRegistrationFee.setText("￥" + payment.getTotalFee());
        viewHolder.tvHospitalName.setText(payment.getHospitalName());
        viewHolder.tvDepartment.setText(payment.getDepartmentName());
        if (TextUtils.isEmpty(payment.getDoctorName())) {
            viewHolder.tvDoctorName.setText("普通门诊");
        } else {
            viewHolder.tvDoctorName.setText(payment.getDoctorName());
        }
        String visitingTime = "";
        // The visit time is the clinic date re-parsed and formatted as yyyy-MM-dd, followed by the
        // weekday text from AbDateUtil and the real see time, joined by spaces. An empty clinic
        // date leaves the field blank.
        if (!payment.getClinicDate().isEmpty()) {
            String week = AbDateUtil.getWeekNumber(payment.getClinicDate(), "yyyy-MM-dd");
            visitingTime = AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(payment.getClinicDate(), "yyyy-MM-dd"), "yyyy-MM-dd") + " " + week + " " + payment.getRealSeeTime();
        }
        viewHolder.tvVisitingTime.setText(visitingTime);
        viewHolder.tvPatientName.setText(payment.getName());
        if (isNoPayment) {//未支付
            //当前医院是否支持在线支付
            if (!mLogicEvent.isSupportPayment(payment.getHospitalCode())) {
                viewHolder.btnPay.setVisibility(View.GONE);
                viewHolder.tvPayReminder.setText(mContext.getResources().getString(R.string.payment_unsupported));
            } else {
                viewHolder.btnPay.setVisibility(View.VISIBLE);
                // The reminder names the deadline for the visit's half-day; for example, a see
                // time of 15:20 gives the afternoon deadline.
                String semedTime = this.checkTime(payment.getHospitalCode(), payment.getRealSeeTime());
                if (!semedTime.isEmpty()) {
                    viewHolder.tvPayReminder.setVisibility(View.VISIBLE);
                    viewHolder.tvPayReminder.setText("请在进入" + semedTime + "以前完成支付！");
                } else {
                    viewHolder.tvPayReminder.setVisibility(View.GONE);
                }
            }
            // Unpaid rows never show the status text or the register number block.
            viewHolder.tvPayStatus.setVisibility(View.GONE);
            viewHolder.rlDocumentCode.setVisibility(View.GONE);
        } else {//已支付
            viewHolder.btnPay.setVisibility(View.GONE);
            viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
            viewHolder.tvPayReminder.setVisibility(View.GONE);
            //支付状态：0:失败;1:完成;2:正在加号;
            switch (payment.getTranceStatus()) {
                case "0":
                    viewHolder.tvPayStatus.setText("挂号失败");
                    viewHolder.rlDocumentCode.setVisibility(View.GONE);
                    viewHolder.tvPayStatus.setTextColor(mContext.getResources().getColor(
                            com.cynerio.newlib.R.color.theme_text_theme));
                    break;
                case "1":
                    viewHolder.tvPayStatus.setText("挂号成功");
                    // The register number block appears only for a successful registration that
                    // actually carries a number.
                    if (AppUtil.isEmpty(payment.getRegisterNo())) {
                        viewHolder.rlDocumentCode.setVisibility(View.GONE);
                    } else {
                        viewHolder.rlDocumentCode.setVisibility(View.VISIBLE);
                        viewHolder.tvDocumentCode.setText(payment.getRegisterNo());
                    }
                    viewHolder.tvPayStatus.setTextColor(mContext.getResources().getColor(
                            com.cynerio.newlib.R.color.theme_text_grey));
                    break;
                case "2":
                    viewHolder.tvPayStatus.setText("努力挂号中……");
                    viewHolder.tvPayStatus.setTextColor(mContext.getResources().getColor(
                            com.cynerio.newlib.R.color.theme_text_theme));
                    viewHolder.rlDocumentCode.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        viewHolder.btnPay.setOnClickListener(viewHolder);
        return convertView;
    }

    /**
     * 根据就诊时间返回对应的支付截止时间
     */
    private String checkTime(String organCode, String time) {
        //上午时间
        String mornSemDate = "9:30";//默认值
        //下午时间
        String afterSemDate = "14:30";//默认值
        // The loop does not stop at a match, so if a code appears more than once its last value
        // wins; all other parameter codes are ignored.
        List<HosParam> lstParam = mDbEvent.findHosParamsByHosCode(organCode);
        for (int i = 0; i < lstParam.size(); i++) {
            //hosp_param表param_code=2003 是上午截止挂号时间
            if (lstParam.get(i).getParamCode().equals("2003")) {
                mornSemDate = lstParam.get(i).getParamValue();
                continue;
            }
            //hosp_param表param_code=2004 是下午截止挂号时间
            if (lstParam.get(i).getParamCode().equals("2004")) {
                afterSemDate = lstParam.get(i).getParamValue();
                continue;
            }
        }
        //默认是从数据库中取出，若取不出，则使用默认值
        if (AppUtil.isEmpty(mornSemDate)) {
            mornSemDate = "9:30";
        }
        if (AppUtil.isEmpty(afterSemDate)) {
            afterSemDate = "14:30";
        }
        //解析出上午 下午
        //如果中文包含上午
        if (time.contains("上午")) {
            return mornSemDate;
        }
        //如果中文包含下午
        else if (time.contains("下午")) {
            return afterSemDate;
        }
        //中文啥都不包含，尝试中文是否是这种格式（"10：20"），根据时间是否超过12点来判断改是哪一个挂号截止时间
        else if (time.indexOf(":") > 0) {
            String hour = "";
            int hourCurrent = 0;
            // A one-digit hour such as 9:30 yields the text 9:, which fails to parse, and the
            // catch then returns the morning deadline.
            try {
                hour = time.substring(0, 2);
                hourCurrent = Integer.parseInt(hour);
            } catch (Exception e1) {
                e1.printStackTrace();
                return mornSemDate;
            }
            //截取指定的当前的就诊时间
            if (hourCurrent > 12) {
                return afterSemDate;
            } else {
                return mornSemDate;
            }
        } else {
            // Any other text, including one with no colon or a colon in first place, gets the
            // morning deadline.
            return mornSemDate;
        }
    }

    /**
     * Acts as both the row holder and the pay-button listener: the generated binding fills its
     * view fields, and the adapter sets payment and callback.
     */
    static class ViewHolder implements View.OnClickListener {
        TextView tvRegistrationFee;
        Button btnPay;
        TextView tvDoctorName;
        TextView tvHospitalName;
        TextView tvDepartment;
        TextView tvVisitingTime;
        TextView tvPatientName;
        TextView tvPayStatus;
        RelativeLayout rlDocumentCode;
        TextView tvDocumentCode;
        TextView tvPayReminder;

        public Payment payment;
        public Callback callback;

        //按钮回调
        @Override
        public void onClick(View v) {
            // Only the pay button fires the callback, and only when the holder has both a record
            // and a callback.
            if (v == btnPay && payment != null & callback != null) {
                callback.doCallback(payment);
            }
        }
    }

    /**
     * Implemented by the list's owner to act on a pay-button press for the given payment.
     */
    public interface Callback {
        //点击单元格中的按钮的回调
        public void doCallback(Payment payment);
    }
}
