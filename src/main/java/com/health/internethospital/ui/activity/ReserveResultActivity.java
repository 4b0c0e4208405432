/*
 * Shows the outcome of a booking passed in through startFor. An empty or absent type extra means
 * success: the success panel is filled from the Order, the department and doctor names, and the
 * patient details stored in SpUtil, with the ID and phone numbers masked. Any non-empty type is
 * shown as the failure reason on the failure panel instead. bindView looks up the views before
 * initData fills them, and the buttons either close this screen or return to InterHosHomeActivity.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.entity.Order;
import com.health.internethospital.utils.SpUtil;

public class ReserveResultActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvHint;
    TextView tvReserveType;
    TextView tvDocName;
    TextView tvDepName;
    TextView tvDate;
    TextView tvNumber;
    TextView tvPrice;
    TextView tvPatientName;
    TextView tvIdCard;
    TextView tvPhone;
    TextView tvReason;
    LinearLayout llReserveSuccess;
    LinearLayout llReserveFail;
    private Order order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_result;
    }

    /**
     * Builds the launch intent, and the four extra keys must match those read in initData. Pass
     * null or an empty type for a successful booking, and the failure text otherwise.
     */
    public static void startFor(Activity ctx, String depName, String docName, Order order, String type) {
        Intent intent = new Intent(ctx, ReserveResultActivity.class);
        intent.putExtra("DEP_NAME", depName);
        intent.putExtra("DOC_NAME", docName);
        intent.putExtra("data", order);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = $(R.id.tv_title);
        tvHint = $(R.id.tv_hint);
        tvReserveType = $(R.id.tv_reserve_type);
        tvDepName = $(R.id.tv_dep_name);
        tvDocName = $(R.id.tv_doc_name);
        tvDate = $(R.id.tv_date);
        tvNumber = $(R.id.tv_number);
        tvPrice = $(R.id.tv_price);
        tvPatientName = $(R.id.tv_patient_name);
        tvIdCard = $(R.id.tv_id_card);
        tvPhone = $(R.id.tv_phone);
        tvReason = $(R.id.tv_reason);
        llReserveSuccess = $(R.id.ll_reserve_success);
        llReserveFail = $(R.id.ll_reserve_fail);

        $(R.id.rl_back).setOnClickListener(this);
        $(R.id.tv_back_to_home).setOnClickListener(this);
        $(R.id.tv_reason_again).setOnClickListener(this);
        $(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Order is read back as Serializable, so it must implement that interface. The success
        // branch dereferences it, so it must be non-null whenever type is empty.
        order = (Order) getIntent().getSerializableExtra("data");
        depName = getIntent().getStringExtra("DEP_NAME");
        docName = getIntent().getStringExtra("DOC_NAME");
        tip = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(tip)) {
            tvTitle.setText(R.string.reserve_success);
            llReserveSuccess.setVisibility(View.VISIBLE);
            llReserveFail.setVisibility(View.GONE);
            tvHint.setText("本次就诊为在线接诊,医生将在" + order.getSchDate() + "接诊,请提前做好接诊准备。");
            // Consult type "0" shows the picture-and-text label, and any other value, null
            // included, shows the video label.
            tvReserveType.setText("0".equals(order.getConsultType()) ? "图文问诊" : "视频问诊");
            tvDepName.setText(depName);
            tvDocName.setText(docName);
            tvDate.setText(order.getSchDate());
            tvNumber.setText(order.getRegisterOrder());
            tvPrice.setText("¥  " + order.getTotalPrice());

            // The patient name, ID number and phone come from SpUtil with empty-string defaults,
            // not from the Order.
            String name = (String) SpUtil.get("user_name", "");
            tvPatientName.setText(name);
            String idno = (String) SpUtil.get("user_idno", "");
            tvIdCard.setText(hideIdNo(idno));
            String phone = (String) SpUtil.get("user_phone", "");
            tvPhone.setText(hidePhoneNumber(phone));
        } else {
            tvTitle.setText(R.string.reserve_fail);
            llReserveFail.setVisibility(View.VISIBLE);
            llReserveSuccess.setVisibility(View.GONE);
            tvReason.setText("原因: " + tip);
        }
    }

    /**
     * For an 18-character ID, positions 4 to 13 become four asterisks, so the first four and last
     * four characters are kept and the result has 12 characters. Empty or null input returns an
     * empty string.
     */
    private String hideIdNo(String idno) {
        if (TextUtils.isEmpty(idno)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(idno);
        sb.replace(4, 14, "****");
        return sb.toString();
    }

    /**
     * Masks the middle four digits of each run of 3+4+4 digits, so 12345678901 becomes
     * 123****8901. Text with no such run is returned unchanged.
     */
    private String hidePhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    private String depName;
    private String docName;
    private String tip;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The home intent is built on every click but only two buttons start it.
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing home instance in the
        // task instead of stacking a new one.
        Intent intent = new Intent(this, InterHosHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (i == R.id.rl_back) {
            finish();
        } else if (i == R.id.tv_back_to_home) {
            startActivity(intent);
        } else if (i == R.id.tv_reason_again) {
            finish();
        } else if (i == R.id.tv_back) {
            startActivity(intent);
        }
    }
}
