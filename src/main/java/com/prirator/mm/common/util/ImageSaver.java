/*
 * Writes a bitmap as name plus ".jpg" into the shared Pictures directory through BitmapHelpUtil
 * and returns the path, or null. CompatibilityUtil.refreshSysAlbum can then make the gallery index
 * the file.
 */
package com.prirator.mm.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * 图片存到相册目录（Pictures），返回文件路径，失败为 null。
 */
public class ImageSaver {

    public static String save(Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File f = BitmapHelpUtil.saveBitmap(bitmap, dir.getPath(), name + ".jpg");
        return f == null ? null : f.getPath();
    }
}
