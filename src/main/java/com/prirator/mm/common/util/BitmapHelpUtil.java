/*
 * Provides xUtils BitmapUtils loaders and turns bitmaps into compressed JPEG streams or files. The
 * getBitmapUtils overload without arguments creates one loader on the application context the
 * first time and returns that same loader on every later call. The other overloads build a new
 * loader on each call.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.cynerio.newlib.env.AppEnv;
import com.lidroid.xutils.BitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片加载器（xUtils BitmapUtils）和图片压缩、保存。
 */
public class BitmapHelpUtil {

    /** 上传图片压缩到的大小（KB） */
    private static final int MAX_KB = 200;

    private static BitmapUtils bitmapUtils;

    /** 共用的加载器 */
    public static BitmapUtils getBitmapUtils() {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(AppEnv.getAppCtx());
        }
        return bitmapUtils;
    }

    public static BitmapUtils getBitmapUtils(Context context) {
        return new BitmapUtils(context);
    }

    /** 加载中、加载失败都显示 defaultResId 的加载器 */
    public static BitmapUtils getBitmapUtils(Context context, int defaultResId) {
        return new BitmapUtils(context).configDefaultLoadingImage(defaultResId).configDefaultLoadFailedImage(defaultResId);
    }

    /** 压成 JPEG，质量逐步降低直到不超过 200KB */
    public static InputStream compressImageToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 until the size in whole kilobytes is at most 200. Because
        // of integer division, a 205,000-byte result counts as 200 and stops the loop. At quality
        // 10 the loop ends even if the result is still larger.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            // Resetting clears the previous attempt, so each size check measures only one
            // encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    /** 保存为 dir/name 的 JPEG 文件，失败返回 null */
    public static File saveBitmap(Bitmap bitmap, String dir, String name) {
        File d = new File(dir);
        if (!d.exists() && !d.mkdirs()) {
            return null;
        }
        File f = new File(d, name);
        // An existing file with this name is overwritten, and try-with-resources closes the stream
        // on both the success path and the failure path.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return f;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
