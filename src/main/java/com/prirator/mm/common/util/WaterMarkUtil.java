/*
 * Builds the watermark lines and keeps them current. showWaterMark overlays a drawable of the
 * lines on the activity content, and startTimer refreshes the lines each minute on the thread that
 * called it. The lines are the optional name, a fixed app label, then the current date and the
 * current time as two separate lines. timer and handler are static and are replaced on each
 * startTimer call, so stopTimer only reaches the latest ones. Each task also cancels its own timer
 * once the drawable's host view leaves the window.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 水印工具
 */
public class WaterMarkUtil {

    private static Timer timer;
    /**
     * 刷新水印的handler
     */
    public static Handler handler;

    /**
     * 开启定时器每60秒(时间保持)刷新
     */
    public static void startTimer(WaterMark.WaterMarkDrawable drawable, String name) {
        // new Handler() binds to the calling thread's Looper. So startTimer must run on a thread
        // that has one, normally the main thread, and setMarks then runs there.
        handler = new Handler();
        timer = new Timer();
        final Timer own = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    // 水印所在页面已销毁（水印层已离开窗口）时停止该页面的定时器
                    if (drawable != null && !(drawable.getCallback() instanceof View && ((View) drawable.getCallback()).isAttachedToWindow())) {
                        own.cancel();
                        return;
                    }
                    refreshWaterMark(drawable, name);
                });
            }
        }, calculateDelay(), 60 * 1000L);
    }

    /**
     * 关闭定时器
     */
    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 刷新水印内容
     *
     * @param drawable
     * @param name
     */
    public static void refreshWaterMark(WaterMark.WaterMarkDrawable drawable, String name) {
        if (drawable == null) {
            return;
        }
        List<String> marks = getWaterMarks(name);
        drawable.setMarks(marks);
    }

    /**
     * 添加水印
     *
     * @param activity 添加水印的activity
     * @param name     姓名或者其他
     * @return
     */
    public static WaterMark.WaterMarkDrawable showWaterMark(Activity activity, String name) {
        List<String> marks = getWaterMarks(name);
        WaterMark.WaterMarkDrawable drawable = new WaterMark.WaterMarkDrawable(activity, marks);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        rootView.addView(layout);
        return drawable;
    }

    /**
     * 获取需要显示的内容
     *
     * @param name
     * @return
     */
    private static List<String> getWaterMarks(String name) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<String> marks = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            marks.add(name);
        }
        marks.add("健康南京App");
        // Splitting the formatted time on the space yields the date and the time as two entries. A
        // non-empty name therefore gives four lines, and an empty or null name gives three.
        Collections.addAll(marks, format.format(new Date()).split(" "));
        return marks;
    }

    /**
     * 计算与当前时间最近的下一分钟时间的距离
     *
     * @return 单位毫秒
     */
    private static long calculateDelay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.CHINA);
        try {
            Date now = new Date();
            // Formatting to minute precision and parsing back drops the seconds. Example: at
            // 10:15:42.5 the difference is 42 whole seconds, giving an 18000 ms delay, so the
            // first refresh lands about half a second after 10:16.
            Date nearestTime = format.parse(format.format(now));
            // 与最近的那一分钟的时间差
            long delay = (now.getTime() - nearestTime.getTime()) / 1000;
            // 下一分钟的时间距离
            return (60 - delay) * 1000;
        } catch (ParseException e) {
            // On a parse failure the delay is 0, so the first refresh runs at once.
            return 0;
        }
    }
}
