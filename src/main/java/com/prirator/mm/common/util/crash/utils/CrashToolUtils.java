/*
 * Shows the newest crash record from the app's crash folder in a dialog, or a toast when the
 * folder is missing or empty.
 */
package com.prirator.mm.common.util.crash.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.cynerio.newlib.utils.UtilApp;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/**
 * 崩溃记录：显示应用目录 crash 下最近一份记录，没有时提示。
 */
public class CrashToolUtils {

    public static void startCarshExt(Activity activity) {
        File[] logs = new File(activity.getFilesDir(), "crash").listFiles();
        if (logs == null || logs.length == 0) {
            UtilApp.showToast("暂无崩溃记录");
            return;
        }
        // Files are sorted by path, so the last one is the newest only if their names sort in time
        // order.
        Arrays.sort(logs);
        File last = logs[logs.length - 1];
        String text;
        try (FileInputStream in = new FileInputStream(last)) {
            // Reads at most the first 64 KB with a single read call, and max keeps a negative
            // count from reaching the String constructor.
            byte[] data = new byte[(int) Math.min(last.length(), 64 * 1024)];
            int n = in.read(data);
            text = new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            // If reading fails, the exception text is shown in the dialog instead.
            text = e.toString();
        }
        new AlertDialog.Builder(activity).setTitle(last.getName()).setMessage(text).setPositiveButton("关闭", null).show();
    }
}
