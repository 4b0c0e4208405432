/*
 * Runs a task on AsyncTask's thread pool, then posts a follow-up to the main thread. Whichever
 * comes last, the task ending or ui being called, triggers the post.
 */
package com.health.internethospital.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

/**
 * 描述: 后台执行任务，完成后在主线程执行 ui 中给出的任务
 */
public class ThreadUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Vector<UiRunnable> PENDING = new Vector<>();
    private UiRunnable uiRunnable;
    private boolean done;

    public static ThreadUtil run(final Runnable runnable) {
        final ThreadUtil util = new ThreadUtil();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Called from finally, so the follow-up is still posted when the task throws.
                    util.finish();
                }
            }
        });
        return util;
    }

    /**
     * Shares a lock with finish, so each call is posted once whether it comes before or after the
     * task ends. If ui is called several times before the end, only the last one is posted.
     */
    public synchronized void ui(Runnable runnable) {
        uiRunnable = new UiRunnable(PENDING, runnable);
        PENDING.add(uiRunnable);
        if (done) {
            HANDLER.post(uiRunnable);
        }
    }

    private synchronized void finish() {
        done = true;
        if (uiRunnable != null) {
            HANDLER.post(uiRunnable);
        }
    }
}
