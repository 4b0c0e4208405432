/*
 * Shows the phone version of the certification-failure screen. onCreate sets the shared fail
 * layout, colours the status bar, binds the retry and return buttons, then reads CERT_TYPE and
 * CERT_FAIL_MSG from the launching intent to set the title and the error line. Each way out (the
 * retry button, the return button or the back key) calls finish() and passes back no result.
 */
package com.garneren.business.face.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.face.R;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.lib.userbase.base.view.CommonTitleView;

public class CertifyFailPhoneActivity extends BaseStatusBarActivity implements View.OnClickListener {


    public TextView tvRetry;
    public TextView tvReturn;
    /**
     * Stays -1 until initErrorRemind copies CERT_TYPE into it; only the values 1 and 3 change the
     * title.
     */
    private int certificationType = -1;

    @Override
    protected int layoutResId() {
        // onCreate sets the fail layout itself through setContentView, so this value does not
        // supply it.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_activity_certifyFail_tvRetry) {
            // Retry and return both simply close the screen; the caller decides what happens next.
            finish();
        } else if (v.getId() == R.id.user_activity_certifyFail_tvReturn) {
            keyBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_certify_fail);
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarBgColor(CertifyFailPhoneActivity.this, getResources().getColor(R.color.white_ffffff));
        StatusBarUtils.setStatusBarColor(CertifyFailPhoneActivity.this, true);
        // findViews depends on the layout from setContentView; run earlier, findViewById would
        // return null and binding the listeners would fail.
        findViews();
        initErrorRemind();
    }

    private void findViews() {
        tvRetry = (TextView) findViewById(R.id.user_activity_certifyFail_tvRetry);
        tvRetry.setOnClickListener(this);
        tvReturn = (TextView) findViewById(R.id.user_activity_certifyFail_tvReturn);
        tvReturn.setOnClickListener(this);
    }

    private void initErrorRemind() {
        Intent intent = getIntent();
        // A null intent skips all text setup, leaving the layout defaults visible.
        if (intent != null) {
            String errorMsg = intent.getStringExtra("CERT_FAIL_MSG");
            TextView tvErrorMsg = (TextView) findViewById(R.id.user_activity_certifyFail_tvErrorMsg);
            int errorRemainCount = intent.getIntExtra("CERT_FAIL_REMAIN_COUNT", 0);
            CommonTitleView ctvTitle = (CommonTitleView) findViewById(R.id.user_ctv_title);

            // For example, CERT_TYPE 1 sets the title from the scan-face string resource, 3 sets
            // the literal "认证结果", and 2 or an absent extra (-1) changes nothing.
            certificationType = intent.getIntExtra("CERT_TYPE", -1);
            if (certificationType == 1) {
                String certification = getString(R.string.user_scan_face_cert);
                ctvTitle.setTitleText(certification);
            } else if (certificationType == 3) {
                String certification = "认证结果";
                ctvTitle.setTitleText(certification);
            }

            // Comparing from the literal is null-safe. The generic failure text, an empty message
            // or a missing message is hidden with INVISIBLE, which keeps the space it takes. A
            // specific message is made visible and shown.
            if ("认证失败".equalsIgnoreCase(errorMsg) || TextUtils.isEmpty(errorMsg)) {
                tvErrorMsg.setVisibility(View.INVISIBLE);
            } else {
                tvErrorMsg.setVisibility(View.VISIBLE);
                tvErrorMsg.setText(errorMsg);
            }

        }
    }

    private void keyBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through keyBack, so it matches the return button.
        keyBack();
    }


}
