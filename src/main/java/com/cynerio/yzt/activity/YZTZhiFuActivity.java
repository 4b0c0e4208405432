/*
 * Shows the amount due for an order and starts payment for it. The static start methods show a
 * progress dialog and post an account lookup for the ID number and order. Depending on the reply's
 * isExist flag, they open this screen with the hospital, department, order and amount as extras,
 * or open the home screen instead. onCreate reads those extras back. The bound pay view calls
 * onViewClicked, which hands off to YZTPayActivity and passes its callback result on to
 * YZTResultActivity.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.api.platform.GetYztAccountInfo;
import com.cynerio.yzt.http.YztHttpCallBack;

public class YZTZhiFuActivity extends YZTBaseActivity {
    TextView tvMoney;
    private String hosCode, depId, orderNo;
    private double payMoney;

    public static void start(Context context, String idNo, String hosCode, String depId, String orderNo,
                             double payMoney, YZTPayActivity.CallBack payResultCallBack) {
        // The callback is kept in a static field of YZTResultActivity before the lookup starts. A
        // later call replaces any callback stored earlier.
        YZTResultActivity.payResultCallBack = payResultCallBack;
        start(context, idNo, hosCode, depId, orderNo, payMoney);
    }

    public static void start(final Context context, final String idNo, final String orderNo,
                             final double payMoney) {
        // Hospital and department are passed on as null.
        start(context, idNo, null, null, orderNo, payMoney);
    }

    public static void start(final Context context, final String idNo, final String hosCode,
                             final String depId, final String orderNo, final double payMoney) {
        MmApplication.getInstance().showProgressDialog(context);
        new GetYztAccountInfo(idNo, orderNo).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                String isExist = response.keyString("isExist");

                // The caller's amount is only the fallback. When orderAmount parses, for example
                // "12.50" to 12.5, the server's figure is used. If it is missing or not a number,
                // the exception is caught and payMoney stays.
                Double payFee = payMoney;
                try {
                    payFee = Double.valueOf(response.keyString("orderAmount"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // "1" opens this screen and "0" opens the home screen. Any other value, including
                // null, starts nothing.
                if ("1".equals(isExist)) {
                    Intent intent = new Intent(context, YZTZhiFuActivity.class);
                    intent.putExtra("hosCode", hosCode);
                    intent.putExtra("depId", depId);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("payMoney", payFee);
                    context.startActivity(intent);

                } else if ("0".equals(isExist)) {
                    YZTHomeActivity.start(context);

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hosCode = getIntent().getStringExtra("hosCode");
        depId = getIntent().getStringExtra("depId");
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing extra gives 0, which onViewClicked refuses with a toast.
        payMoney = getIntent().getDoubleExtra("payMoney", 0);
        // bind must run before tvMoney is used, because the binding is what assigns it.
        ButterKnife.bind(this);

        initViewTitle("支付费用");

        tvMoney.setText("￥" + payMoney);
    }

    public void onViewClicked() {
        // Zero or negative amounts never reach the payment screen.
        if (payMoney > 0) {
            YZTPayActivity.start(this, hosCode, depId, orderNo, payMoney, new YZTPayActivity.CallBack() {
                @Override
                public void call(Boolean result, String response, String orderNo) {
                    // A null result is ignored. A true result shows the result screen and closes
                    // this one. A false result shows the result but keeps this screen so the user
                    // can pay again.
                    if (result != null) {
                        YZTResultActivity.start(YZTZhiFuActivity.this, "支付结果", result.booleanValue(), response, orderNo, 4);
                        if (result.booleanValue()) {
                            finish();
                        }
                    }
                }
            });
        } else {
            UtilApp.showToast("支付金额不能为0");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_zhifu_layout;
    }
}
