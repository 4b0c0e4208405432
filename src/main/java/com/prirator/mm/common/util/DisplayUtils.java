/*
 * Pass-throughs to AppUtil's empty check and dp-to-pixel conversion, so the results match AppUtil
 * exactly.
 */
package com.prirator.mm.common.util;

import android.content.Context;

/**
 * 显示工具。
 */
public class DisplayUtils {

    public static boolean isEmpty(String s) {
        return AppUtil.isEmpty(s);
    }

    public static int dip2px(Context context, float dp) {
        return AppUtil.dip2px(context, dp);
    }
}
