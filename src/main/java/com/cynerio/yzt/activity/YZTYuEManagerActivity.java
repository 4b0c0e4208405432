/*
 * Shows the account balance and links to the recharge, withdrawal and service-point screens. The
 * balance is fetched on creation and again when the screen is brought back by an intent marked as
 * coming from recharge or withdrawal. Each fetched value is shown as text and stored in current,
 * which is passed to the recharge and withdrawal screens.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.yzt.api.ApplyTypeT0102;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

public class YZTYuEManagerActivity extends YZTBaseActivity {


    TextView tvMessage;
    TextView tvMoney;
    TextView tvCz;
    TextView tvTz;
    TextView tvTip;
    TextView tvWangDian;

    public static void start(Context context) {
        Intent starter = new Intent(context, YZTYuEManagerActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitle("一账通余额");
        // The three action views share one listener that dispatches on the view id.
        tvCz.setOnClickListener(noDoubleListener);
        tvWangDian.setOnClickListener(noDoubleListener);
        tvTz.setOnClickListener(noDoubleListener);

        // The request is asynchronous; tvMoney and current keep their initial values until the
        // response arrives.
        refreshInfo();
        tvMessage.setText(user().getName() + "您好，您当前账户余额为");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_yu_e_manger;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1, and -1 leaves the shown balance unchanged.
        int intExtra = intent.getIntExtra(FORM, -1);
        // 3: back from recharge, 5: back from withdrawal
        if (intExtra == 3 || intExtra == YZTTzResultActivity.FROM_WITHDRAWAL_MONEY) {
            refreshInfo();
        }
    }

    private void refreshInfo() {
        showProgress();
        new ApplyTypeT0102(user().getIdNo()).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                // The balance string is shown with its unit and also parsed into current, so the
                // text and the number always come from the same response.
                String balance = response.keyString("accBalance");
                tvMoney.setText(balance + "元");
                current = Double.valueOf(balance);
            }
        });
    }

    /**
     * Stays 0 until the first balance response, so a recharge or withdrawal opened earlier
     * receives 0.
     */
    private double current;

    View.OnClickListener noDoubleListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cz:
                    // The static field is set before the recharge screen starts, so this class is
                    // stored in it each time the recharge view is tapped.
                    YZTResultActivity.czToClass = YZTYuEManagerActivity.class;
                    YZTChongZhiActivity.start(YZTYuEManagerActivity.this, current, 0);
                    break;
                case R.id.tv_tz:
                    YZTTzActivity.start(YZTYuEManagerActivity.this, current);
                    break;
                case R.id.tv_wang_dian:
                    YZTTuiZhiActivity.start(YZTYuEManagerActivity.this);
                    break;
            }
        }
    };
}
