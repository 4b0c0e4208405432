/*
 * Shows the certification-success screen and closes it after a short countdown. initSuccRemind
 * reads CERT_TYPE and CERT_BIZ_NO, chooses the prefix text and the title, then starts a 3500 ms
 * CountDownTimer that ticks every second. Each tick rewrites the content line with the seconds
 * left. Whichever comes first (the timer ending, the return button or the back key) calls
 * onFinish, which posts the certification-success event with the type and biz number and then
 * closes the activity. onDestroy cancels the timer so it stops calling back into the closed
 * activity.
 */
package com.garneren.business.face.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.face.R;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.lib.userbase.base.view.CommonTitleView;
import com.garneren.lib.userbase.user.util.EventBusOutUtils;

public class CertifySuccPadActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private TextView tvCertifyContent;
    /**
     * Null until initSuccRemind starts it and again after onDestroy; the null checks cover the
     * case where no intent started it.
     */
    private CertifyTimer certifyTimer = null;
    /**
     * Text placed before each countdown value; onTick reads it on every tick.
     */
    private String prefix;
    private int certificationType = -1;
    /**
     * The CERT_BIZ_NO extra, which is null if absent, is passed unchanged in the success event.
     */
    private String mBizNo;

    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_certify_succ);
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarBgColor(CertifySuccPadActivity.this, getResources().getColor(R.color.white_ffffff));
        StatusBarUtils.setStatusBarColor(CertifySuccPadActivity.this, true);
        findViews();
        initSuccRemind();
    }

    private void findViews() {
        tvCertifyContent = (TextView) findViewById(R.id.user_activity_certifySucc_tvContent);
        findViewById(R.id.user_activity_certifySucc_btnReturn).setOnClickListener(this);

    }

    private void initSuccRemind(){
        // Set before the intent check so onTick has a prefix even when the type is neither 1 nor
        // 3.
        prefix = getString(R.string.user_certification_success);
        Intent intent = getIntent();
        if(intent!=null){
            CommonTitleView ctvTitle = (CommonTitleView) findViewById(R.id.user_ctv_title);
            certificationType = intent.getIntExtra("CERT_TYPE", -1);
            mBizNo=intent.getStringExtra("CERT_BIZ_NO");
            if(certificationType == 1){
                prefix = getString(R.string.user_scan_face_cert);
                ctvTitle.setTitleText(prefix);
            }else if(certificationType == 3){
                // Type 3 changes the prefix like type 1, but the title uses a fixed literal
                // instead.
                prefix = getString(R.string.user_scan_face_cert);
                String certification = "认证结果";
                ctvTitle.setTitleText(certification);
            }
            // The timer starts only when an intent exists; without one the screen stays open until
            // the user leaves.
            certifyTimer = new CertifyTimer(this, 3500, 1000);
            certifyTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_activity_certifySucc_btnReturn) {
            // Cancelling first stops the timer from calling onFinish again later and posting the
            // event twice.
            if (certifyTimer != null) {
                certifyTimer.cancel();
            }
            onFinish();
        }
    }

    private void onTick(long millisUntilFinished) {
        // Integer division turns about 3500, 2500 and 1500 ms left into 3, 2 and 1, so the line
        // counts 3s, 2s, 1s.
        long tick = millisUntilFinished / 1000;
        // A value under one second is skipped so the line never shows 0s; the last value shown is
        // 1s.
        if (tick <= 0) {
            return;
        }
        String text = prefix +"已经通过("+tick+"s)";
        tvCertifyContent.setText(text);
    }

    private void onFinish(){
        // The event is posted before finish() so listeners learn of the success as the screen
        // closes.
        EventBusOutUtils.postCertificationSuccess(certificationType,mBizNo);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key also reports success; the timer is not cancelled here but in
        // onDestroy.
        onFinish();
    }

    /**
     * A static nested class holds no hidden reference to the activity; it gets the activity passed
     * in and forwards both callbacks to the activity's private onTick and onFinish.
     */
    private static class CertifyTimer extends CountDownTimer {
        private CertifySuccPadActivity activity;

        CertifyTimer(CertifySuccPadActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            if (activity != null) {
                activity.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activity != null) {
                activity.onTick(millisUntilFinished);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (certifyTimer != null) {
            // Cancelling and clearing the timer stops any pending tick or finish callback from
            // reaching the destroyed activity.
            certifyTimer.cancel();
            certifyTimer = null;
        }
        super.onDestroy();
    }
}
