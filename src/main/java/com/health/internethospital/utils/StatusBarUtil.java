/*
 * Switches the status-bar icon colour through the decor view's system UI flags; below API 23 it
 * does nothing.
 */
package com.health.internethospital.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 描述: 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 状态栏文字颜色：dark 为 true 时深色，否则浅色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only LIGHT_STATUS_BAR is toggled and all other flags are kept. Setting it gives dark
        // icons suited to a light background.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
