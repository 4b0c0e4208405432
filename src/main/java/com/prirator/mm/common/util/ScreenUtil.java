/*
 * Sets brightness for one activity's window only, through its layout params. A value from 0 to 1
 * overrides it, a negative value returns control to the system setting, and system-wide brightness
 * is left unchanged.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度。
 */
public class ScreenUtil {

    /** 当前界面亮度 0 到 1，负数为跟随系统 */
    public static void setActivityBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }
}
