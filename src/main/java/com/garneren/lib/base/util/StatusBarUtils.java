/*
 * Window helpers that change the status bar colour and its icon contrast, each doing nothing on
 * API levels that lack the feature.
 */
package com.garneren.lib.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    public static void setStatusBarBgColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * @param dark true 状态栏文字为深色（浅色背景时）
     */
    public static void setStatusBarColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags first keeps other system UI flags intact; only the
            // light-status-bar bit is set for dark text or cleared otherwise.
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
