/*
 * Top-up screen for the account balance, paid through Alipay. The caller passes the current
 * balance and an optional preset amount. Preset buttons fill in the amount field. The pay button
 * validates the input, asks for confirmation, and calls addMoney. addMoney requests a signed order
 * from the server and hands it to pay, which opens the Alipay SDK. After a successful payment, pay
 * polls the payment record every 3000 ms until a final status arrives, then shows
 * YZTResultActivity.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.api.platform.CreateAliPayToYztFling;
import com.cynerio.yzt.api.platform.GetYztPayrecord;
import com.cynerio.yzt.dialog.DialogPayHint;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.cynerio.yzt.util.InputFilterUtil;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.torlevio.ali.pay.PayResult;
import com.torlevio.ali.pay.UtilAlipay;

import java.io.IOException;

import okhttp3.Call;

public class YZTChongZhiActivity extends YZTBaseActivity {

    TextView tvMoney;
    TextView tvTip;
    EditText etMoney;
    TextView tvMoney1;

    TextView tvMoney2;

    TextView tvMoney3;

    TextView tvMoney4;

    ConstraintLayout clCenter;
    RadioButton rbWx;
    RadioButton rbZfb;

    /**
     * A current of -1 hides the balance row; a nonzero money pre-fills the amount with its
     * absolute value.
     */
    public static void start(Context context, double current, double money) {
        Intent intent = new Intent(context, YZTChongZhiActivity.class);
        intent.putExtra("current", current);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_cz_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, since initViewClick sets listeners on the bound fields.
        ButterKnife.bind(this);
        initViewTitle("一账通余额充值");
        initViewClick();

        // Attaches InputFilterUtil's amount filter to the input field.
        InputFilterUtil.inputJinE(etMoney);
    }

    private void initViewClick() {
        tvMoney1.setOnClickListener(noDoubleClickListener);
        tvMoney2.setOnClickListener(noDoubleClickListener);
        tvMoney3.setOnClickListener(noDoubleClickListener);
        tvMoney4.setOnClickListener(noDoubleClickListener);
        tvZf.setOnClickListener(noDoubleClickListener);

        rgZf.setOnCheckedChangeListener(onCheckedChangeListener);

        // Missing extras default to 0.0, so the balance shows as "0.0元" and the amount stays
        // empty.
        double current = getIntent().getDoubleExtra("current", 0.0);
        double money = getIntent().getDoubleExtra("money", 0.0);
        // The double is concatenated as-is, so 12.5 shows as "12.5元".
        tvMoney.setText(current + "元");

        // -1 means the current balance is unknown
        if (current == -1) {
            tvMoney.setVisibility(View.GONE);
            tvTip.setVisibility(View.INVISIBLE);
        }
        // Zero leaves the field empty; for example, money -30.5 fills in "30.5".
        if (Math.abs(money) > 0) {
            etMoney.setText("" + Math.abs(money));
        }
    }

    RadioGroup rgZf;
    TextView tvZf;

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }
    };

    /**
     * All five buttons share this listener, which ignores repeated quick taps and branches on the
     * view id.
     */
    View.OnClickListener noDoubleClickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_money100:
                    etMoney.setText("100");
                    break;
                case R.id.tv_money500:
                    etMoney.setText("500");
                    break;
                case R.id.tv_money1000:
                    etMoney.setText("1000");
                    break;
                case R.id.tv_money2000:
                    etMoney.setText("2000");
                    break;
                case R.id.tv_zf:
                    // Only the Alipay button passes this check; with WeChat or nothing selected,
                    // the toast shows and no request is sent.
                    if (!rbZfb.isChecked()) {
                        UtilApp.showToast("请选择支付方式");
                        return;
                    }
                    if (TextUtils.isEmpty(etMoney.getText().toString())) {
                        UtilApp.showToast("请输入金额");
                        return;
                    }
                    // Stored as a final variable so the confirmation dialog's callback can read
                    // the same value later.
                    final Double aDouble = Double.valueOf(etMoney.getText().toString());
                    // Rejects zero and negative amounts, such as "0" or "0.00".
                    if (aDouble <= 0) {
                        UtilApp.showToast("请输入大于0的金额");
                        return;
                    }
                    // The order is created only after the user confirms in DialogPayHint.
                    new DialogPayHint(v.getContext()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the Double's string form, so an entered "100" goes out as
                            // "100.0".
                            addMoney("" + String.valueOf(aDouble));
                        }
                    }).show();
                    break;
            }

            // Keeps the cursor at the end after a preset replaces the text; the validation returns
            // above skip this step.
            etMoney.setSelection(etMoney.getText().length());
        }
    };

    /**
     * Opens the progress dialog and posts the amount. The response body's signStr and orderId feed
     * pay, which uses the same orderId on every result screen.
     */
    private void addMoney(String money) {
        showProgress();

        new CreateAliPayToYztFling(money).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                String signStr = response.bodyKeyString("signStr");
                String orderId = response.bodyKeyString("orderId");
                pay(orderId, signStr);
            }
        });
    }

    private void pay(String orderId, String signStr) {
        // signStr is passed unchanged to the Alipay SDK, and the callback receives its PayResult.
        UtilAlipay.pay(YZTChongZhiActivity.this, signStr, new UtilAlipay.PayCallback() {
            @Override
            public void CallBack(PayResult payResult) {
                if (payResult.isOk()) {
                    UtilApp.showToast("支付成功");
                    GetYztPayrecord getYztPayrecord = new GetYztPayrecord(orderId);
                    YztHttpCallBack yztHttpCallBack = new YztHttpCallBack() {
                        // Raised in onEnd, so it counts every request that reaches onEnd, not only
                        // failures.
                        private int retryCount;

                        @Override
                        protected void onResponse(Response response) {
                            String transStatus = response.keyString("transStatus");
                            // "00" and "01" are still in progress, poll again
                            if ("00".equals(transStatus) || "01".equals(transStatus)) {
                                showProgress();
                                // Passing this reuses the same callback object, so retryCount
                                // carries over from one poll to the next.
                                getYztPayrecord.postDelay(this, 3000);
                            } else if ("03".equals(transStatus)) {
                                // "03" is the only status treated as success; the trailing 3 is
                                // passed through to YZTResultActivity unchanged.
                                YZTResultActivity.start(YZTChongZhiActivity.this, "充值结果", true, "充值成功", orderId, 3);
                            } else {
                                // Any other status becomes the failure message, using the name of
                                // the constant that GetYztPayrecord.Type.parse returns.
                                YZTResultActivity.start(YZTChongZhiActivity.this, "充值结果", false, GetYztPayrecord.Type.parse(transStatus).name(), orderId, 3);
                            }
                        }

                        @Override
                        protected void onFail(Response response) {
                            super.onFail(response);
                            // An error reported by the server ends polling right away and shows
                            // its rspMsg.
                            YZTResultActivity.start(YZTChongZhiActivity.this, "充值结果", false, response.getRspMsg(), orderId, 3);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            // A network error ends polling only once retryCount exceeds 3;
                            // otherwise the poll is repeated after 3000 ms.
                            if (retryCount > 3) {
                                YZTResultActivity.start(YZTChongZhiActivity.this, "充值结果", false, "充值失败：" + e.getMessage(), orderId, 3);
                            } else {
                                showProgress();
                                getYztPayrecord.postDelay(this, 3000);
                            }
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            retryCount++;
                        }
                    };
                    showProgress();
                    // The first status check also waits 3000 ms after the SDK reports success.
                    getYztPayrecord.postDelay(yztHttpCallBack, 3000);
                } else {
                    // If the SDK reports anything other than success, no polling happens, and the
                    // raw result status is shown.
                    YZTResultActivity.start(YZTChongZhiActivity.this, "充值结果", false, "充值失败：" + payResult.getResultStatus(), orderId, 3);
                }
            }
        });
    }

}
