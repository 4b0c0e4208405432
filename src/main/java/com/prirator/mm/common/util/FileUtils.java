/*
 * Writes a bitmap as name plus ".JPEG" into a photo folder in the app cache directory through
 * BitmapHelpUtil. Returns the file path, or null when BitmapHelpUtil gives back no file.
 */
package com.prirator.mm.common.util;

import android.graphics.Bitmap;

import com.cynerio.newlib.env.AppEnv;

import java.io.File;

/**
 * 选择的图片存到缓存目录 photo 下（name.JPEG），返回该文件路径，失败为 null。
 */
public class FileUtils {

    public static String saveBitmap(Bitmap bm, String name) {
        File dir = new File(AppEnv.getAppCtx().getCacheDir(), "photo");
        File file = BitmapHelpUtil.saveBitmap(bm, dir.getPath(), name + ".JPEG");
        return file == null ? null : file.getPath();
    }
}
