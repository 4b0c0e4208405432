/*
 * Shows a read-only detail screen for a cancelled consultation order. A caller passes the order
 * through startFor, bindView looks up the text views, and initData then reads the order back from
 * the intent and fills those views. The patient name comes from stored preferences rather than
 * from the order.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.utils.SpUtil;

public class CancelOrderActivity extends BaseActivity {


    private TextView tvDocName;
    private TextView tvConsultType;
    private TextView tvConsultDate;
    private TextView tvPrice;
    private TextView tvPatientName;
    private TextView tvCancelReason;
    private OrderHis data;


    /**
     * Starts the screen with request code 0. The order is passed under the "data" key, which
     * initData reads back, so both keys must match.
     */
    public static void startFor(Activity activity, OrderHis orderBean) {
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra("data", orderBean);
        activity.startActivityForResult(intent, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        ((TextView) $(R.id.tv_title)).setText(R.string.cancel_detail);
        tvDocName = $(R.id.tv_doc_name);
        tvConsultType = $(R.id.tv_consult_type);
        tvConsultDate = $(R.id.tv_consult_date);
        tvPrice = $(R.id.tv_price);
        tvPatientName = $(R.id.tv_patient_name);
        tvCancelReason = $(R.id.tv_cancel_reason);
        $(R.id.rl_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        data = (OrderHis) getIntent().getSerializableExtra("data");
        tvDocName.setText(data.getDocName() + "  " + data.getDepName());
        String visitType = data.getVisitType();
        // Visit type "1" shows the text-consultation label and "2" the video label; any other code
        // leaves the field blank.
        if (visitType.equals("1")) {
            tvConsultType.setText("图文问诊");
        } else if (visitType.equals("2")) {
            tvConsultType.setText("视频问诊");
        } else {
            tvConsultType.setText("");
        }

        // Shows the schedule date followed by the time range, as "date start-end".
        tvConsultDate.setText(data.getSchDate() + " " + data.getStartTime() + "-" + data.getEndTime());
        tvPrice.setText("¥  " + data.getPrice());
        // Defaults to an empty string when no user name is stored.
        String userName = (String) SpUtil.get("user_name", "");
        tvPatientName.setText(userName);
        tvCancelReason.setText(data.getRemark());
    }
}
