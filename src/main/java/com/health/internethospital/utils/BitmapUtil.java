/*
 * Image helpers working on file paths. They Base64-encode a file, downsample and recompress an
 * image into a sibling JPEG, save a bitmap at full quality, and pack camera YUV planes into one
 * NV21 buffer.
 */
package com.health.internethospital.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述: 图片工具类
 */
public class BitmapUtil {

    /**
     * 图片文件转 Base64，失败返回 null
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // try-with-resources closes the stream on both success and IOException. NO_WRAP keeps the
        // Base64 output on a single line.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片（长边不超过 1280，JPEG 质量 80），返回压缩后的文件路径，失败返回 null
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until the long side fits. For 4000x3000, sample goes 1, then 2 (2000), then 4
        // (1000), so the image decodes at about 1000x750. If the bounds cannot be read, sample
        // stays 1 and the full decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Written next to the source as compress_ plus the file name, replacing any earlier file
        // of that name, and always as JPEG whatever the source format.
        File file = new File(new File(path).getParentFile(), "compress_" + new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveImage(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Failures are only logged, so the caller cannot tell whether the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera2 的 YUV_420_888（u、v 平面为隔行交错，长度为 y 的一半）转 NV21
     */
    public static void yuv422ToYuv420sp(byte[] y, byte[] u, byte[] v, byte[] nv21, int stride, int height) {
        // Y is copied as is, then each pair from offset stride*height is V followed by U, using
        // every second chroma byte. For 640x480 with stride 640 and u, v of 153600 bytes, length
        // is 460800, and 76800 pairs are written starting at offset 307200; the nv21.length check
        // stops writes at the buffer end.
        System.arraycopy(y, 0, nv21, 0, y.length);
        int length = y.length + u.length / 2 + v.length / 2;
        int uIndex = 0;
        int vIndex = 0;
        for (int i = stride * height; i < length && i + 1 < nv21.length; i += 2) {
            nv21[i] = v[vIndex];
            nv21[i + 1] = u[uIndex];
            vIndex += 2;
            uIndex += 2;
        }
    }
}
