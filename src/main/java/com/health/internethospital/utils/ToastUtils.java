/*
 * Shows toast messages through one static Toast that is reused across calls and built in init from
 * the application context, so init must run before show or cancelToast. On Android 9 (API P), show
 * makes a fresh Toast each time instead, and cancelToast cannot cancel that one.
 */
package com.health.internethospital.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.health.internethospital.NetHosApplication;

/**
 * 描述: 提示工具类
 */

public class ToastUtils {

    private static Context mContext;
    private static Toast mToast;

    public static void init(Context context) {
        // The context argument is ignored; NetHosApplication.getContext() supplies the context
        // instead.
        mContext = NetHosApplication.getContext();
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
    }

    public static void show(int toastStr) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Toast.makeText(mContext, toastStr, Toast.LENGTH_LONG).show();
        } else {
            mToast.setText(toastStr);
            mToast.show();
        }
    }

    public static void show(CharSequence toast) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        } else {
            mToast.setText(toast);
            mToast.show();
        }
    }

    public static void cancelToast() {
        mToast.cancel();
    }
}
