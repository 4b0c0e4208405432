/*
 * Shows the user's bank tasks for the subsidy and starts a bank payment order from the page. start
 * passes a task code as the type extra. Each resume posts a BankTaskList request, keeps the items
 * in itemList and labels the four bank buttons through setStrokeColor. Tapping "去领取" opens
 * FljDialog with the item's order number and initData as its callback. Tapping "去完成" requests
 * order parameters and posts them to the bank's page in PostWebViewActivity.
 */
package com.prirator.mm.module.activity.welfaregold;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.flj.BankTaskList;
import com.prirator.mm.api.flj.ZhPayorder;
import com.prirator.mm.api.flj.ZxPayorder;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.FljDialog;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.PostWebViewActivity;
import com.cynerio.newlib.http.CallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WelfareGoldReceiveActivity extends BasicActivity {
    /**
     * Task code from the launching intent, sent unchanged with both payorder requests.
     */
    private String type;

    TextView tvZxyh1;
    TextView tvZxyh2;
    TextView tvZgyh;
    TextView tvBhyh;

    /**
     * The latest bank task list, replaced on each response. onViewClicked reads it by position, so
     * it is null until the first response arrives.
     */
    private List<BankTaskList.Rsp.Item> itemList;

    /**
     * type is one of the appTask codes "0" to "3" that WelfareGoldActivity passes.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, WelfareGoldReceiveActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewRightSingleBtn();
        tv_title_name.setText("医疗消费补贴");
        img_title_back.setOnClickListener(v -> finish());
        type = getIntent().getStringExtra("type");
        // The progress dialog is shown once at creation, while initData runs on every resume.
        MmApplication.getInstance().showProgressDialog(this);
    }

    private void initData() {
        // bankTask codes map 0 to tvZgyh, 1 to tvZxyh1, 2 to tvZxyh2 and 3 to tvBhyh. Other codes
        // are skipped, and a null code throws in the string switch.
        new BankTaskList(currentUser().getIdNo())
                .post(new CallBack<BankTaskList.Rsp>() {
                    @Override
                    protected void onResponse(Response<BankTaskList.Rsp> response) {
                        itemList = response.getRspData().getData();
                        for (BankTaskList.Rsp.Item item : itemList) {
                            String bankTask = item.getBankTask();
                            switch (bankTask) {
                                case "0":
                                    setStrokeColor(tvZgyh, item.getStatus());
                                    break;
                                case "1":
                                    setStrokeColor(tvZxyh1, item.getStatus());
                                    break;
                                case "2":
                                    setStrokeColor(tvZxyh2, item.getStatus());
                                    break;
                                case "3":
                                    setStrokeColor(tvBhyh, item.getStatus());
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Chooses by the button's label as set by setStrokeColor. The item is taken by list position,
     * index 0 for tv_zgyh and 1 for tv_zxyh_1, so the response must list those tasks in that
     * order.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zgyh: {
                TextView tvZgyh = (TextView) view;
                if ("去领取".equals(tvZgyh.getText().toString())) {
                    BankTaskList.Rsp.Item item = itemList.get(0);
                    FljDialog dialog = new FljDialog(this, item.getOrderNo(), this::initData);
                    dialog.show();
                } else if ("去完成".equals(tvZgyh.getText().toString())) {
                    getOrderParams();
                }
                break;
            }
            case R.id.tv_zxyh_1: {
                TextView tvZxyh1 = (TextView) view;
                if ("去领取".equals(tvZxyh1.getText().toString())) {
                    BankTaskList.Rsp.Item item = itemList.get(1);
                    FljDialog dialog = new FljDialog(this, item.getOrderNo(), this::initData);
                    dialog.show();
                } else if ("去完成".equals(tvZxyh1.getText().toString())) {
                    getZxOrderParams();
                }
                break;
            }
        }
    }

    // 获取订单参数
    private void getOrderParams() {
        MmApplication.getInstance().showProgressDialog(this);
        new ZhPayorder(currentUser().getIdNo(), currentUser().getName(), type).post(new CallBack<ZhPayorder.Rsp>() {
            @Override
            protected void onResponse(Response<ZhPayorder.Rsp> response) {
                ZhPayorder.Rsp rspData = response.getRspData();
                // Only orderNote and orderUrl are URL-encoded, so the other fields must already be
                // form-safe. signData loses its CRLF breaks and each '+' becomes %2B, so form
                // decoding does not read it as a space. For example, "ab+c\r\nd" becomes
                // "ab%2Bcd".
                String params = "curCode=" + rspData.getCurCode() + "&merchantNo=" +
                        rspData.getMerchantNo() + "&orderAmount=" + rspData.getOrderAmount() +
                        "&orderNo=" + rspData.getOrderNo() + "&orderNote=" + encodeParam(rspData.getOrderNote()) +
                        "&orderTime=" + rspData.getOrderTime() + "&orderUrl=" + encodeParam(rspData.getOrderUrl()) +
                        "&payType=" + rspData.getPayType() + "&signData=" +
                        rspData.getSignData().replace("\r\n", "").replace("+", "%2B");
                PostWebViewActivity.start(WelfareGoldReceiveActivity.this,
                        com.cynerio.newlib.config.AppConfig.url("https://ebspay.boc.cn/PGWPortal/B2CMobileRecvOrder.do"), params);
            }
        });
    }


    private void getZxOrderParams() {
        MmApplication.getInstance().showProgressDialog(this);
        new ZxPayorder(currentUser().getIdNo(), currentUser().getName(), type).post(new CallBack<ZxPayorder.Rsp>() {
            @Override
            protected void onResponse(Response<ZxPayorder.Rsp> response) {
                ZxPayorder.Rsp rspData = response.getRspData();
                String params;
                try {
                    // The whole packet travels as one URL-encoded field. Java always supports
                    // UTF-8, so the empty fallback below is not reached in practice.
                    params = "packet=" + URLEncoder.encode(rspData.getPacket(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = "";
                }
                PostWebViewActivity.start(WelfareGoldReceiveActivity.this,
                        com.cynerio.newlib.config.AppConfig.url("http://sitobsb.test.citicbank.com/h5"), params);
            }
        });
    }

    /**
     * String.valueOf turns null into the text "null", so a missing value is sent as "null" rather
     * than failing. The catch returns the text unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    //设置边框颜色
    private void setStrokeColor(TextView textView, String status) {
        // Uses the same mapping as the task screen: "1" gives an orange "去领取", "2" gives a grey,
        // disabled "已领取", and anything else gives a green "去完成".
        String color;
        if ("1".equals(status)) {
            textView.setText("去领取");
            color = "#FF9824";
        } else if ("2".equals(status)) {
            textView.setText("已领取");
            color = "#959DAE";
        } else {
            textView.setText("去完成");
            color = "#25C095";
        }
        if ("2".equals(status)) {
            textView.setEnabled(false);
        } else
            textView.setEnabled(true);
        //设置文字颜色
        textView.setTextColor(Color.parseColor(color));
        // The cast throws unless the background is a GradientDrawable; the 1 dp stroke uses the
        // text color.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setStroke(AppUtil.dp2px(this, 1), Color.parseColor(color));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_gold_receive;
    }
}
