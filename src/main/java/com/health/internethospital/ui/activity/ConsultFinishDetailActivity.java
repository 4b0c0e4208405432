/*
 * Shows the details of a finished consultation from the OrderHis passed in the intent, and lets
 * the patient rate it. Tapping the evaluation button opens a dialog whose rating and advice go to
 * the presenter's evaluation call. The outcome arrives in submitSuccess or submitFail. A result of
 * "0" counts as success: it hides the button, records isEvaluated and sets needRefresh as the
 * activity result. Most of the other OrderHisView callbacks are empty here.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.api.AppConst;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.OrderHisPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.ui.dialog.ReserveHisEvaluationDialog;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;

import java.util.List;

@CreatePresenter(value = OrderHisPresenter.class)
public class ConsultFinishDetailActivity extends BaseActivity<OrderContract.OrderHisView, OrderHisPresenter>
        implements View.OnClickListener, OrderContract.OrderHisView {

    private TextView tvDocName;

    private TextView tvConsultType;

    private TextView tvConsultDate;

    private TextView tvPatientName;

    private TextView tvPrice;

    private TextView tvEvaluation;

    private String registerFlow;

    /**
     * Holds the order read in initData. It is later used for the registerFlow sent with an
     * evaluation.
     */
    private OrderHis data;

    /**
     * Set only when submitSuccess sees result "0". The back button checks it to decide whether to
     * report needRefresh.
     */
    private boolean isEvaluated = false;

    /**
     * The order travels as a Serializable extra under "data", and the activity is started with
     * request code 0.
     */
    public static void startFor(Activity activity, OrderHis childList) {
        Intent intent = new Intent(activity, ConsultFinishDetailActivity.class);
        intent.putExtra("data", childList);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_consult_detail;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {

        TextView title = $(R.id.tv_title);
        title.setText(R.string.finish_consult_detail);

        tvDocName = $(R.id.tv_doc_name);
        tvConsultType = $(R.id.tv_consult_type);
        tvConsultDate = $(R.id.tv_consult_date);
        tvPrice = $(R.id.tv_price);
        tvPatientName = $(R.id.tv_patient_name);
        tvEvaluation = $(R.id.tv_evaluation);

        $(R.id.rl_back).setOnClickListener(this);
        $(R.id.tv_records).setOnClickListener(this);
        tvEvaluation.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The extra is read and dereferenced without a null check, so it must be present.
        data = (OrderHis) getIntent().getSerializableExtra("data");
        tvDocName.setText(data.getDocName() + "  " + data.getDepName());
        registerFlow = data.getRegisterFlow();
        String visitType = data.getVisitType();

        // visitType "1" shows text consultation and "2" shows video consultation. Any other value
        // clears the label, but a null visitType would throw here.
        if (visitType.equals("1")) {
            tvConsultType.setText("图文问诊");
        } else if (visitType.equals("2")) {
            tvConsultType.setText("视频问诊");
        } else {
            tvConsultType.setText("");
        }
        tvConsultDate.setText(data.getSchDate() + " " + data.getStartTime() + "-" + data.getEndTime());
        tvPrice.setText("¥  " + data.getPrice());

        // The patient name comes from shared preferences under "user_name" and falls back to an
        // empty string.
        String name = (String) SpUtil.get("user_name", "");
        tvPatientName.setText(name);

        String isComment = data.getIsComment();

        // The evaluation button is only made visible for an order whose isComment is exactly "N".
        // Otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(isComment) && isComment.equals("N")) {
            tvEvaluation.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back reports needRefresh only after a successful rating, so the caller reloads
                // its order list only when something changed.
                if (isEvaluated) {
                    setResult(AppConst.ActResCode.needRefresh);
                }
                finish();
                break;
            case R.id.tv_records:
                MedicalRecordsDetailActivity.startFor(this, registerFlow);
                break;
            case R.id.tv_evaluation:
                ReserveHisEvaluationDialog
                        .getInstance((rating, advice) -> {
                            getMvpPresenter().evaluation(data.getRegisterFlow(),
                                    advice, rating + "", 0);
                        }).show(this);
                break;
            default:
                break;
        }
    }


    @Override
    public void submitSuccess(CancelOrder mCancelOrder, int score) {
        String result = mCancelOrder.getResult();
        // Only a result of "0" counts as success. Any other value, empty or null leaves the button
        // visible so the patient can retry.
        if (!TextUtils.isEmpty(result) && result.equals("0")) {
            ToastUtils.show("评价成功");
            isEvaluated = true;
            setResult(AppConst.ActResCode.needRefresh);
            tvEvaluation.setVisibility(View.GONE);
        } else {
            ToastUtils.show("评价失败,请重试");
        }
    }

    @Override
    public void signSuccess(QueryResult mQueryResult) {

    }

    @Override
    public void signFail(String msg) {

    }

    @Override
    public void submitFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void cancelSuccess(CancelOrder mCancelOrder) {

    }

    @Override
    public void refreshOrderHisSuccess(List<OrderHis> orderHisList) {

    }

    @Override
    public void refreshFail() {

    }

    @Override
    public void getOrderResult(QueryResult mQueryResult) {

    }

    @Override
    public void getOrderResultFail(String msg) {

    }

    @Override
    public void getOrderPay(OrderPay mOrderPay) {

    }

    @Override
    public void getOrderPayFail() {

    }

    @Override
    public void getVideoParmsSuccess(VideoRoom room, String flow, String docName) {

    }

    @Override
    public void getVideoRoomFail() {

    }

    @Override
    public void cancelFail(String msg) {

    }

    @Override
    public void getZjVideoParmsSuccess(VideoRoom room, String flow) {

    }

    @Override
    public void getZjVideoRoomFail() {

    }

    @Override
    public void zjAgreeVisit(QueryResult result, String docName, String doc, String flow) {

    }

    @Override
    public void zjReject() {

    }

    @Override
    public void agreeVisit(QueryResult result, String docName, String doc) {

    }

    @Override
    public void reject() {

    }
}
