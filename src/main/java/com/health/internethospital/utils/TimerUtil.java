/*
 * Repeats a task on a given Handler through a self-rescheduling wrapper, which endPolling later
 * removes.
 */
package com.health.internethospital.utils;

import android.os.Handler;

/**
 * 描述: 轮询，每隔 interval 毫秒在给定 Handler 上执行一次任务
 */
public class TimerUtil {

    private Handler handler;
    private Runnable poller;

    public TimerUtil(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param now 为 true 时立即执行一次，否则间隔后首次执行
     */
    public void startPolling(final Runnable runnable, final long interval, boolean now) {
        poller = new Runnable() {
            @Override
            public void run() {
                // Rescheduling first times each run from the previous start, so a task shorter
                // than interval does not stretch the period.
                handler.postDelayed(this, interval);
                runnable.run();
            }
        };
        if (now) {
            handler.post(poller);
        } else {
            handler.postDelayed(poller, interval);
        }
    }

    public void endPolling(Runnable runnable) {
        if (poller != null) {
            handler.removeCallbacks(poller);
        }
        // Also removes the task itself in case it was posted to the handler directly.
        handler.removeCallbacks(runnable);
    }
}
