/*
 * Calls PayTask.pay on a new thread, then posts the parsed PayResult through a main-looper
 * Handler. The callback therefore runs on the main thread and may touch views.
 */
package com.torlevio.ali.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：后台调 PayTask.pay，结果回到主线程（支付 SDK 是 stubs 里的替身，从不支付成功）。
 */
public class UtilAlipay {

    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask(activity).pay(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the payment still runs and the result is
                        // dropped.
                        if (callback != null) {
                            callback.CallBack(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface PayCallback {
        void CallBack(PayResult payResult);
    }
}
