/*
 * Shows a payment confirmation panel with the amount due, the user's ID number and the account
 * balance fetched from the server. refreshInfo sets the single button by comparing balance and
 * amount. When the balance is short, the button starts a top-up: addMoney creates a top-up order,
 * pay hands it to UtilAlipay, and on success the recharge record is polled until it settles, then
 * the balance is refreshed. When the balance covers the amount, the button moves the host
 * YZTPayActivity to page 1. payMoney and currentMoney are shared between refreshInfo and the
 * recharge click handler.
 */
package com.cynerio.yzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTPayActivity;
import com.cynerio.yzt.api.ApplyTypeT0102;
import com.cynerio.yzt.api.platform.CreateAliPayToYztFling;
import com.cynerio.yzt.api.platform.GetYztPayrecord;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.torlevio.ali.pay.PayResult;
import com.torlevio.ali.pay.UtilAlipay;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;

public class YZTPayInfoFragment extends YZTBaseFragment {


    TextView tvTitle;
    ImageView imgCancel;
    View line1;
    TextView tvMoney;
    View line2;
    TextView tvTipId;
    TextView tvId;
    View line3;
    TextView tvTipYuE;
    TextView tvYuE;
    View line4;
    View line5;
    TextView tvTipMore;
    TextView tvMore;
    View line6;
    Button tvZf;
    /**
     * payMoney comes from the arguments; currentMoney holds the last balance parsed in refreshInfo
     * and is read again by listener at click time.
     */
    private double payMoney, currentMoney;
    private String orderNo;
    /**
     * Cached root view, so inflation, binding and the first balance request happen once per
     * fragment instance even if onCreateView runs again.
     */
    private View mRoot;

    /**
     * Both values travel in the arguments Bundle and are read back in onCreateView; money is
     * unboxed by putDouble, so passing null throws NullPointerException.
     */
    public static YZTPayInfoFragment newInstance(String orderNo, Double money) {

        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        args.putDouble("payMoney", money);
        YZTPayInfoFragment fragment = new YZTPayInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.dialog_queren_zf, container, false);
            ButterKnife.bind(this, mRoot);
            orderNo = getArguments().getString("orderNo");
            payMoney = getArguments().getDouble("payMoney");
            initView();
        }
        // A reused root may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewParent parent = mRoot.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void initView() {
        super.initView();
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Plain double concatenation, so 12.5 shows as "￥12.5", not "￥12.50".
        tvMoney.setText("￥" + payMoney);
        tvId.setText(user().getIdNo());
        // The button acts as "refresh" only until the first balance response rewires it.
        tvZf.setText("刷新");
        tvZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshInfo();
            }
        });
        refreshInfo();
    }

    private void refreshInfo() {
        showProgress();
        new ApplyTypeT0102(user().getIdNo()).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                String money = response.keyString("accBalance");
                // Double.valueOf throws NumberFormatException if accBalance is not numeric, and
                // NullPointerException if it is absent.
                currentMoney = Double.valueOf(money);
                // Balance minus amount, rounded half-up to two places. new BigDecimal(double)
                // carries the exact binary value, and the rounding removes that noise. Example:
                // balance 30.0, amount 45.5 gives -15.50, which is a shortfall of 15.5.
                Double value = new BigDecimal(currentMoney).subtract(new BigDecimal(payMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvYuE.setText(money + "元");
                // A negative result switches to recharge mode and shows the shortfall rows. Zero
                // or more switches to pay mode and hides them, so an exact balance counts as
                // enough.
                if (value < 0) {
                    tvZf.setOnClickListener(listener);
                    tvZf.setText("立即充值");
                    line5.setVisibility(View.VISIBLE);
                    tvTipMore.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    line6.setVisibility(View.VISIBLE);
                    // For the example above this shows "15.5元".
                    tvMore.setText(Math.abs(value) + "元");
                } else {
                    tvZf.setOnClickListener(payListener);
                    tvZf.setText("立即支付");
                    line5.setVisibility(View.GONE);
                    tvTipMore.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    line6.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Recomputes the shortfall from the stored currentMoney and payMoney instead of reading
     * tvMore, so it uses the latest refreshed balance.
     */
    private View.OnClickListener listener = new NoDoubleOnClickListener() {

        @Override
        public void onMyClick(View v) {

            Double value = new BigDecimal(currentMoney).subtract(new BigDecimal(payMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The top-up amount is sent as the string form of the positive shortfall, e.g. "15.5".
            addMoney(Math.abs(value) + "");
        }
    };

    /**
     * Asks the server to create a top-up order for the given amount. The response body's signStr
     * and orderId are passed straight to pay.
     */
    private void addMoney(String money) {
        showProgress();
        new CreateAliPayToYztFling(money).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                String string = response.bodyKeyString("signStr");
                String orderId = response.bodyKeyString("orderId");
                pay(orderId, string);
            }
        });
    }

    /**
     * Launches UtilAlipay with the signed string. Only a result whose isOk() is true starts
     * polling of the recharge record for orderId; any other result just shows a failure toast.
     */
    private void pay(String orderId, String signStr) {
        UtilAlipay.pay(getActivity(), signStr, new UtilAlipay.PayCallback() {

            @Override
            public void CallBack(PayResult tag) {
                if (tag.isOk()) {
                    GetYztPayrecord record = new GetYztPayrecord(orderId);
                    // Polls the recharge record every 3 seconds while its status is still pending
                    YztHttpCallBack callBack = new YztHttpCallBack() {
                        // Incremented in onEnd and checked only in onFailure, so only network
                        // failures are limited; pending statuses keep polling.
                        private int attempts;

                        @Override
                        protected void onResponse(Response response) {
                            String status = response.keyString("transStatus");
                            // "00" or "01" schedules another query 3000 ms later with this same
                            // callback. "03" refreshes the balance silently. Any other status
                            // shows "充值失败" and then refreshes.
                            if ("00".equals(status) || "01".equals(status)) {
                                showProgress();
                                record.postDelay(this, 3000);
                            } else if ("03".equals(status)) {
                                refreshInfo();
                            } else {
                                UtilApp.showToast("充值失败");
                                refreshInfo();
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            // Retries a failed request every 3000 ms until attempts exceeds 3,
                            // then gives up and refreshes the balance instead.
                            if (attempts > 3)
                                refreshInfo();
                            else {
                                showProgress();
                                record.postDelay(this, 3000);
                            }
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            attempts++;
                        }
                    };
                    showProgress();
                    // The first query is also delayed by 3000 ms after the payment callback
                    // reports success.
                    record.postDelay(callBack, 3000);
                } else {
                    UtilApp.showToast("支付失败");
                }
            }
        });
    }

    /**
     * Used when the balance covers the amount. It casts the host to YZTPayActivity, so hosting
     * this fragment elsewhere throws ClassCastException.
     */
    private View.OnClickListener payListener = new NoDoubleOnClickListener() {

        @Override
        public void onMyClick(View v) {
            ((YZTPayActivity) getActivity()).toIndex(1);
        }

    };
}
