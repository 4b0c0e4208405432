/*
 * Runs face verification before check-in by reusing VerifyActivity's capture, then turns the
 * outcome into an activity result that passes the caller's hosType string back in the data extra.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.health.internethospital.api.AppConst;
import com.health.internethospital.entity.UserVerify;

/**
 * 签到前的人脸认证：与实名认证同样采集人脸，结果以 2003（成功）/2004（失败）返回，data 带回 hosType
 */
public class CameraActivity extends VerifyActivity {

    public static void startFor(Activity activity, String hosType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("data", hosType);
        // Uses request code 0, so the caller tells outcomes apart by result code.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void verifySuccess(UserVerify userVerifyinfo) {
        // Only an isSuccess of exactly Y counts as success; null, empty or any other value ends as
        // a failure result.
        boolean success = !TextUtils.isEmpty(userVerifyinfo.getIsSuccess()) && userVerifyinfo.getIsSuccess().equals("Y");
        finishWith(success ? AppConst.ActResCode.verifySuccess : AppConst.ActResCode.verifyFail);
    }

    @Override
    public void verifyFail() {
        finishWith(AppConst.ActResCode.verifyFail);
    }

    private void finishWith(int resultCode) {
        Intent data = new Intent();
        // Copies hosType from the launching intent, so the caller receives back the same value it
        // passed in.
        data.putExtra("data", getIntent().getStringExtra("data"));
        setResult(resultCode, data);
        finish();
    }
}
