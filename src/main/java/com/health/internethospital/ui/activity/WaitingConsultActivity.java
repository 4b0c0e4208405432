/*
 * Shows one pending consultation order from the intent and lets the patient either cancel it or
 * submit an edited complaint through ModifyOrderPresenter. bindView finds the views and sets the
 * click handlers, and initData fills those views from the OrderHis extra and the stored user name.
 * Results come back through cancelSuccess, cancelFail, modifySuccess and modifyFail, and a result
 * of "0" closes the screen with needRefresh so the caller can reload.
 */
package com.health.internethospital.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.api.AppConst;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.ModifyOrderPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;

@CreatePresenter(ModifyOrderPresenter.class)
public class WaitingConsultActivity extends BaseActivity<OrderContract.OrderModifyView, ModifyOrderPresenter> implements View.OnClickListener, OrderContract.OrderModifyView {

    private TextView tvDocName, tvConsultType, tvConsultDate, tvPrice, tvPatientName;
    private EditText etComplaint;

    private OrderHis data;

    /**
     * initData reads the order back with getSerializableExtra; request code 0 lets the caller
     * receive needRefresh.
     */
    public static void startFor(Activity context, OrderHis data) {
        Intent intent = new Intent(context, WaitingConsultActivity.class);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_consult;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        TextView textView = $(R.id.tv_title);
        tvDocName = $(R.id.tv_doc_name);
        tvConsultType = $(R.id.tv_consult_type);
        tvConsultDate = $(R.id.tv_consult_date);
        tvPrice = $(R.id.tv_price);
        tvPatientName = $(R.id.tv_patient_name);
        etComplaint = $(R.id.et_patient_complaint);

        textView.setText(R.string.waitting_consult_detail);

        $(R.id.rl_back).setOnClickListener(v -> finish());

        $(R.id.tv_return_number).setOnClickListener(this);
        $(R.id.tv_submit).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // The order extra, its visit type and its complaint text must be non-null, because each is
        // dereferenced here. Visit type "1" shows 图文问诊, "2" shows 视频问诊, and any other value shows
        // blank.
        data = (OrderHis) getIntent().getSerializableExtra("data");
        tvDocName.setText(data.getDocName() + "  " + data.getDepName());
        String visitType = data.getVisitType();
        if (visitType.equals("1")) {
            tvConsultType.setText("图文问诊");
        } else if (visitType.equals("2")) {
            tvConsultType.setText("视频问诊");
        } else {
            tvConsultType.setText("");
        }
        tvConsultDate.setText(data.getSchDate());
        tvPrice.setText("¥  " + data.getPrice());
        String userName = (String) SpUtil.get("user_name", "");
        tvPatientName.setText(userName);
        etComplaint.setText(data.getBqms());
        // Places the cursor after the existing complaint so editing continues at the end.
        etComplaint.setSelection(data.getBqms().length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_return_number) {
            // Cancelling sends the order's register flow to the presenter with no confirmation
            // step.
            getMvpPresenter().cancelOrder(data.getRegisterFlow());
        } else if (id == R.id.tv_submit) {
            // The trimmed text must be non-empty and differ from the stored complaint; adding only
            // trailing spaces counts as unchanged, so no request is sent.
            String complaint = etComplaint.getText().toString().trim();
            if (TextUtils.isEmpty(complaint)) {
                ToastUtils.show("病情自诉不能为空");
                return;
            }
            if (complaint.equals(data.getBqms())) {
                ToastUtils.show("请先修改病情自诉内容");
                return;
            }
            getMvpPresenter().modifyComplaint(data.getRegisterFlow(), complaint);
        }
    }

    /**
     * Any result other than "0", including null, is reported as a failed cancellation and the
     * screen stays open.
     */
    @Override
    public void cancelSuccess(CancelOrder order) {
        String result = order.getResult();
        if (!TextUtils.isEmpty(result) && result.equals("0")) {
            ToastUtils.show("退号成功");
            setResult(AppConst.ActResCode.needRefresh);
            finish();
        } else {
            ToastUtils.show("退号失败,请重试");
        }
    }

    @Override
    public void cancelFail(String msg) {
        // Falls back to the generic network error text when msg is null or empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        } else {
            ToastUtils.show(R.string.net_error_msg);
        }
    }

    @Override
    public void modifySuccess(CancelOrder order) {
        String result = order.getResult();
        // Uses the same "0" success rule as cancelSuccess.
        if (!TextUtils.isEmpty(result) && result.equals("0")) {
            ToastUtils.show("修改成功");
            setResult(AppConst.ActResCode.needRefresh);
            finish();
        } else {
            ToastUtils.show("修改失败,请重试");
        }
    }

    @Override
    public void modifyFail() {
        ToastUtils.show(R.string.net_error_msg);
    }
}
