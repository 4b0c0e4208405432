/*
 * Delegates to ScreenUtil.setActivityBrightness, so only the given activity's window changes.
 */
package com.prirator.mm.common.util;

import android.app.Activity;

/**
 * 窗口亮度。
 */
public class WindowUtils {

    /** 当前界面亮度 0 到 1，负数为跟随系统 */
    public static void setBrightness(float brightness, Activity activity) {
        ScreenUtil.setActivityBrightness(brightness, activity);
    }
}
