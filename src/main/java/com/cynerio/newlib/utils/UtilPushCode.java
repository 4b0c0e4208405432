/*
 * Keeps a code received by push in a static field. Cancelling its notification by the fixed id
 * also clears the code.
 */
package com.cynerio.newlib.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 推送下发的设备注册验证码
 */
public class UtilPushCode {

    /**
     * 推送收到的验证码，显示后清空
     */
    public static String PUSH_CODE;

    /**
     * 验证码通知的 id
     */
    public static final int NOTIFICATION_ID = 1001;

    /**
     * 关闭验证码通知并清空验证码
     */
    public static void closeCodeNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        // The code is cleared even when no NotificationManager is available.
        PUSH_CODE = null;
    }
}
