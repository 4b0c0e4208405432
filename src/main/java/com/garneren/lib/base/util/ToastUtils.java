/*
 * Shows a short toast through the Application held by AppProxy, and drops the message silently
 * while AppProxy has not been initialised.
 */
package com.garneren.lib.base.util;

import android.widget.Toast;

import com.garneren.lib.base.AppProxy;

/**
 * 提示
 */
public class ToastUtils {

    public static void toastMsg(String msg) {
        if (AppProxy.getInstance().getApplication() != null) {
            Toast.makeText(AppProxy.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
