/*
 * Returns an xUtils BitmapUtils image loader set up entirely by BitmapHelpUtil, with one
 * placeholder resource.
 */
package com.prirator.mm.common.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 图片加载器。
 */
public class ImageUtils {

    /** 加载中、失败显示 defaultResId */
    public static BitmapUtils createBitmapUtils(Context context, int defaultResId) {
        return BitmapHelpUtil.getBitmapUtils(context, defaultResId);
    }
}
