/*
 * Static helpers used across the app: a blank-string test, dp-to-pixel conversion, network and
 * screen queries, closing the soft keyboard, clipboard access, URL query parsing, BMI text and a
 * window screenshot. Each method works on its own and keeps no state.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 常用工具：空判断、尺寸换算、网络、软键盘、屏幕、剪贴板。
 */
public class AppUtil {

    /** null、空串或 "null" 为空 */
    public static boolean isEmpty(String s) {
        // The text is trimmed before testing, so a string of spaces and the text " NULL " both
        // count as empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getWindowWidthPix(Activity activity) {
        // Both sizes come from the display metrics of the resources, the same source
        // getScreenDispaly uses.
        return getScreenDispaly(activity)[0];
    }

    public static int getWindowHeightPix(Activity activity) {
        return getScreenDispaly(activity)[1];
    }

    /** 屏幕宽、高（像素） */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name and returns 0 when the
        // platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void closeSoftInput(Context context) {
        // Only an Activity has a focused view whose window token can be used to hide the keyboard,
        // so other contexts are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d != null) {
            // Bounds are set to the drawable's own size because drawables passed to
            // setCompoundDrawables are drawn only within their bounds.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        return d;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package or a missing version name gives an empty string instead of null.
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 正整数 */
    public static boolean isPositiveInteger(String s) {
        // Zero and leading zeros fail: 12 passes, while 012 and 0 do not.
        return s != null && s.matches("[1-9]\\d*");
    }

    /**
     * 体重指数：体重（公斤）除以身高（米）的平方，保留一位小数；身高为厘米，体重为公斤，可带单位（如 170cm、60kg）。无法计算时返回空串。
     */
    public static String countBMI(String heightCm, String weightKg) {
        try {
            // Units are stripped before parsing, so 170cm becomes 1.7 m; with 60kg the result is
            // 60 / 2.89 = 20.76, which is formatted as 20.8.
            double h = Double.parseDouble(heightCm.replace("cm", "")) / 100;
            double w = Double.parseDouble(weightKg.replace("kg", ""));
            // A zero or negative height gives an empty string, and null or non-numeric input is
            // caught below and gives an empty string too.
            if (h <= 0) {
                return "";
            }
            return String.format("%.1f", w / (h * h));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClipData(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // Only the text of the first item is read, and a clip item without text gives an empty
        // string.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public static void setClipData(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    /** 地址中的参数 */
    public static SimpleArrayMap<String, String> getUrlData(String url) {
        SimpleArrayMap<String, String> map = new SimpleArrayMap<>();
        if (isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameterNames throws on an opaque URI, so such a URI returns the empty map.
        if (uri.isOpaque()) { // 如 healthycert:编号，没有参数
            return map;
        }
        for (String key : uri.getQueryParameterNames()) {
            // When a key repeats, getQueryParameter returns its first value, so later values are
            // dropped.
            map.put(key, uri.getQueryParameter(key));
        }
        return map;
    }

    /** 当前界面截图，取不到时为 null */
    public static Bitmap screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view has zero size, and a bitmap of that size cannot be created,
        // so null is returned.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bmp));
        return bmp;
    }
}
