/*
 * Shows the failure screen for a certification attempt. onCreate sets the fail layout and the
 * status bar colours, wires the two buttons, then reads the launching intent to fill in the title
 * and the error line. The retry button, the return button and the back key all end in finish(), so
 * leaving this screen always returns to the activity that started it. The extras CERT_TYPE and
 * CERT_FAIL_MSG decide what is displayed.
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

public class CertifyFailPadActivity extends BaseStatusBarActivity implements View.OnClickListener {


    public TextView tvRetry;
    public TextView tvReturn;
    /**
     * Holds the CERT_TYPE extra once initErrorRemind runs; the default of -1 matches no title
     * branch.
     */
    private int certificationType = -1;

    @Override
    protected int layoutResId() {
        // The layout is not taken from here; onCreate calls setContentView with the fail layout
        // directly.
        return 0;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Both buttons close the activity; the return button goes through keyBack so it behaves
        // like the back key.
        if (vId == R.id.user_activity_certifyFail_tvRetry) {
            finish();
        } else if (vId == R.id.user_activity_certifyFail_tvReturn) {
            keyBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_certify_fail);
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarBgColor(CertifyFailPadActivity.this, getResources().getColor(R.color.white_ffffff));
        StatusBarUtils.setStatusBarColor(CertifyFailPadActivity.this, true);

        // Must follow setContentView, because findViewById only finds views of the inflated layout
        // and a null tvRetry would throw on setOnClickListener.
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
        // With no intent, the title and error line keep the values from the layout.
        if (intent != null) {
            String errorMsg = intent.getStringExtra("CERT_FAIL_MSG");
            TextView tvErrorMsg = (TextView) findViewById(R.id.user_activity_certifyFail_tvErrorMsg);
            int errorRemainCount = intent.getIntExtra("CERT_FAIL_REMAIN_COUNT", 0);
            CommonTitleView ctvTitle = (CommonTitleView) findViewById(R.id.user_ctv_title);

            // A missing extra gives -1, so the title stays as the layout set it; 1 uses the
            // scan-face string resource and 3 uses a fixed literal.
            certificationType = intent.getIntExtra("CERT_TYPE", -1);
            if (certificationType == 1) {
                String certification = getString(R.string.user_scan_face_cert);
                ctvTitle.setTitleText(certification);
            } else if (certificationType == 3) {
                String certification = "认证结果";
                ctvTitle.setTitleText(certification);
            }

            // The literal is the receiver so a null errorMsg cannot throw. A missing, empty or
            // generic "认证失败" message hides the line, and INVISIBLE keeps its space so the layout
            // does not shift. Any other text, for example "face not matched", is shown.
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
        // The back key takes the same exit path as the return button.
        keyBack();
    }


}
