/*
 * Thin wrappers over BitmapHelpUtil. Both loader methods build a new loader with the given
 * placeholder, and bitmapToStream uses the JPEG compression loop from BitmapHelpUtil.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.cynerio.newlib.env.AppEnv;
import com.lidroid.xutils.BitmapUtils;

import java.io.InputStream;

/**
 * 图片加载器和图片转流。
 */
public class BitmapUtil {

    /** 加载中、失败显示 defaultResId（图片或颜色） */
    public static BitmapUtils getBitmapUtils(Context context, int defaultResId) {
        return BitmapHelpUtil.getBitmapUtils(context, defaultResId);
    }

    public static BitmapUtils createBitmapUtils(Context context, int defaultResId) {
        return BitmapHelpUtil.getBitmapUtils(context, defaultResId);
    }

    public static BitmapUtils createDefaultLoader() {
        // Builds a new loader on each call, unlike the single shared loader returned by
        // BitmapHelpUtil.getBitmapUtils().
        return new BitmapUtils(AppEnv.getAppCtx());
    }

    /** 压缩成 JPEG 流 */
    public static InputStream bitmapToStream(Bitmap bitmap) {
        return BitmapHelpUtil.compressImageToInputStream(bitmap);
    }
}
