/*
 * Push helpers that read a bind flag from private preferences and application meta-data strings
 * from the manifest.
 */
package com.prirator.thirdparty.com.baidu.push.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 百度推送的帮助方法：读 manifest 的 meta-data，是否已绑定推送。
 */
public class Utils {

    /** 推送绑定成功后写入的标记（SharedPreferences pre_de_bind 中 bind_flag 为 ok） */
    public static boolean hasBind(Context context) {
        // The comparison ignores case. A missing flag defaults to empty and counts as not bound.
        return "ok".equalsIgnoreCase(context.getSharedPreferences("pre_de_bind", Context.MODE_PRIVATE).getString("bind_flag", ""));
    }

    /** manifest 中 application 的 meta-data，没有时为 null */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            // Without GET_META_DATA the metaData bundle is not filled. A missing key or a
            // non-string value also gives null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
