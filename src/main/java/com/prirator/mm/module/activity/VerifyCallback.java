/*
 * After the server accepts the request for a verification code, starts a 60-second countdown.
 * During it the activity's verifyButton is disabled and shows the seconds left, and it is restored
 * at the end. A refused request or a network failure only shows a toast.
 */
package com.prirator.mm.module.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 验证码已发送：按钮 60 秒内不可点，显示剩余秒数
 */
class VerifyCallback extends RequestCallback {

    private final ApplyJkkAcitivity activity;

    VerifyCallback(ApplyJkkAcitivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        if (code != 1) {
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
            return;
        }
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                activity.verifyButton.setClickable(false);
                // Integer division truncates, so 59,400 ms remaining shows as 59s.
                activity.verifyButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Clickability is restored only here, so the button stays disabled for the whole
                // countdown.
                activity.verifyButton.setClickable(true);
                activity.verifyButton.setText("获取验证码");
            }
        }.start();
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        MmApplication.getInstance().showToast("网络异常，请重试", Toast.LENGTH_SHORT);
    }
}
