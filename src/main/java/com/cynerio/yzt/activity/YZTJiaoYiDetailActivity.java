/*
 * Detail page for one account transaction. The order passed in the intent drives the summary:
 * initView fills masked id, card, counterparty, type, time and amount, shows bank lines for
 * refunds, picks a status icon from transFlag and colours the amount. initData then fetches the
 * detail by sequence number for two categories only, and the response decides whether the
 * registration section or the payment section with itemised rows is shown, plus an insurance block
 * when present.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.yzt.api.YztQueryByTransSeq;
import com.cynerio.yzt.entity.YztHisDetail;
import com.cynerio.yzt.entity.YztHisOrder;

import java.util.List;

public class YZTJiaoYiDetailActivity extends YZTBaseActivity {
  /**
   * Business codes in the detail response that select the registration or the payment layout.
   */
  private static final String BIZCODE_GUAHAO = "1";
  private static final String BIZCODE_JIAOFEI = "3";
  TextView tvId;
  TextView tvYztCardId;
  TextView tvBankName;
  TextView tvHisName;
  TextView tvType;
  TextView tvDate;
  TextView tvMoney;
  TextView tvServiceFee;
  ImageView imgIsOk;
  TextView tvState;
  TextView tvHos;
  TextView tvDepartment;
  TextView tvDoc;
  ConstraintLayout clMiddle;
  LinearLayout llItemJiaofei;
  TextView tvBusinessNumber;
  TextView tvPayType;
  TextView tvSocialSecurityNumber;
  TextView tvMedicareOverallPayment;
  TextView tvAccountPayment;
  TextView tvPersonalPayment;
  LinearLayout llHasYb;
  LinearLayout llBottom;
  private YztHisOrder order;

  public static void start(Context context, YztHisOrder order) {
    Intent intent = new Intent(context, YZTJiaoYiDetailActivity.class);
    intent.putExtra("order", order);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before the views are filled because initView and initData both dereference order.
    order = (YztHisOrder)getIntent().getSerializableExtra("order");
    ButterKnife.bind(this);
    initViewTitle("交易记录详情");
    initView();
    initData(order.getTransSeq());
  }

  private void initView() {
    String idNo = user().getIdNo();
    // Shows the first 3 and last 4 characters around 11 asterisks, so an 18-character id keeps its
    // length: 3 + 11 + 4 = 18.
    tvId.setText("卡号：" + idNo.substring(0, 3) + "***********" + idNo.substring(idNo.length() - 4));
    tvYztCardId.setText("卡号：" + order.getCardNo());
    tvHisName.setText("交易对象：" + order.getCompany());
    tvType.setText("交易类型：" + order.getConsumcategory());
    tvDate.setText("交易时间：" + order.getTransTime());
    tvMoney.setText(order.gitUnit() + "￥" + order.getTransAmt());
    // For this category the card and counterparty lines written above are overwritten with bank
    // account data, and the bank name and fee rows are made visible.
    if ("退值".equals(order.getConsumcategory())) {
      tvBankName.setVisibility(View.VISIBLE);
      tvServiceFee.setVisibility(View.VISIBLE);
      tvBankName.setText("交易银行：" + order.getBankName());
      tvYztCardId.setText("交易卡号：" + order.getBankNo());
      tvHisName.setText("交易户名：" + order.getName());
      tvServiceFee.setText("手续费：" + order.getServiceFee());
    }
    // 交易结果：0、3、4 成功；-1 处理中；-2 失败
        switch (order.getTransFlag()) {
      case "0":
      case "3":
      case "4":
        imgIsOk.setImageResource(R.drawable.ic_zf_success);
        break;
      case "-1":
        // Pending keeps the current icon but tints it with an amber filter and reveals the state
        // text.
        tvState.setVisibility(View.VISIBLE);
        imgIsOk.setColorFilter(Color.parseColor("#F2B63D"));
        break;
      case "-2":
        imgIsOk.setImageResource(R.drawable.ic_zf_failed);
        break;
      // Unknown flags fall back to the success icon with the state text hidden.
      default:
        tvState.setVisibility(View.GONE);
        imgIsOk.setImageResource(R.drawable.ic_zf_success);
    }

    // gitUnitState selects the colour: true uses theme_color3, false uses red.
    if(order.gitUnitState()) tvMoney.setTextColor(tvMoney.getResources().getColor(com.cynerio.newlib.R.color.theme_color3));
    else tvMoney.setTextColor(tvMoney.getResources().getColor(com.cynerio.newlib.R.color.red));
  }

  private void initData(String transSeq) {
    // Without a sequence number there is nothing to query, so the page keeps only the data set by
    // initView.
    if(TextUtils.isEmpty(transSeq)) return;
    // Only the two categories named here trigger the detail request; every other type stays with
    // the summary.
    if("预约挂号".equals(order.getConsumcategory()) || "门诊缴费".equals(order.getConsumcategory())) {
      new YztQueryByTransSeq(transSeq).post(new CallBack<YztHisDetail>() {
        @Override
        protected void onResponse(Response<YztHisDetail> response) {
          YztHisDetail result = response.getRspData();
          // A bizCode other than the two constants shows neither section but still reaches the
          // insurance check below.
          if(BIZCODE_GUAHAO.equals(result.getBizCode())) {
            clMiddle.setVisibility(View.VISIBLE);
            tvHos.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);

            String departmentname = result.getRegister().getDepartmentname();
            String expertname = result.getRegister().getExpertname();
            String hosname = result.getRegister().getHosname();
            tvHos.setText("医院：" + hosname);
            tvDepartment.setText("科室：" + departmentname);
            tvDoc.setText("医生：" + expertname);
          } else if(BIZCODE_JIAOFEI.equals(result.getBizCode())) {
            clMiddle.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            tvHos.setVisibility(View.GONE);

            String departmentname = result.getPayment().getDepartmentname();
            String patientname = result.getPayment().getPatientname();
            List<YztHisDetail.PaymentBean.PaymentDetailsBean> items = result.getPayment().getPaymentDetails();
            tvDepartment.setText("科室：" + departmentname);
            tvDoc.setText("就诊人：" + patientname);

            initJiaofeiItem(items);
          }

          if ("1".equals(result.getHasYb())) {
            YztHisDetail.YbBody ybBody = result.getYbBody();
            // Because this block ends the callback, returning here only skips the insurance rows.
            if(ybBody == null) return;
            llHasYb.setVisibility(View.VISIBLE);
            tvBusinessNumber.setText("业务流水号：" + ybBody.getBizFlow());
            tvPayType.setText("支付方式：" + ybBody.getPayMethod());
            tvSocialSecurityNumber.setText("社会保障号码：" + ybBody.getYbCardNo());
            tvMedicareOverallPayment.setText("医保统筹支付：" + ybBody.getYbtc());
            tvAccountPayment.setText("医保账户支付：" + ybBody.getYbzh());
            tvPersonalPayment.setText("个人支付：" + ybBody.getPesonalPay());
          }
        }

        @Override
        protected void onFail(Response<YztHisDetail> response) {

        }
      });
    }
  }

  private void initJiaofeiItem(List<YztHisDetail.PaymentBean.PaymentDetailsBean> items) {
    // Each payment item adds one inflated row to llItemJiaofei; the price-unit view shows amount
    // followed by unit, e.g. "2" and "box" give "2box", and the amount view shows the price.
    for(YztHisDetail.PaymentBean.PaymentDetailsBean item1 : items) {
      View itemView = LayoutInflater.from(this).inflate(R.layout.item_his_detail, null);
      TextView tvItemName = (TextView)itemView.findViewById(R.id.tv_item_name);
      TextView tvItemPriceUnit = (TextView)itemView.findViewById(R.id.tv_item_price_unit);
      TextView tvItemAmount = (TextView)itemView.findViewById(R.id.tv_item_amount);
      TextView tvItemCharge = (TextView)itemView.findViewById(R.id.tv_item_charge);
      tvItemName.setText(item1.getItemName());
      tvItemPriceUnit.setText(item1.getItemAmount() + item1.getItemUnit());
      tvItemAmount.setText(item1.getItemPrice());
      llItemJiaofei.addView(itemView);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_yzt_jiaoyi_detail_layout;
  }
}
