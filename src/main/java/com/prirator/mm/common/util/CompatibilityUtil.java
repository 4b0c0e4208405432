/*
 * Sends a media-scanner broadcast with a file URI built from the path, so the system gallery
 * indexes that newly written file.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 通知系统相册有新图片。
 */
public class CompatibilityUtil {

    public static void refreshSysAlbum(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
