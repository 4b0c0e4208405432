/*
 * Runs a task on a shared cached pool, then posts the runnable given to ui on the main thread once
 * the task ends. ui may be called before or after the task finishes.
 */
package com.cynerio.newlib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：run 在后台执行，完成后 ui 在主线程执行
 */
public class UtilThread {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Runnable task;
    private Runnable uiTask;
    private boolean done;

    private UtilThread(Runnable task) {
        this.task = task;
    }

    public static UtilThread run(Runnable runnable) {
        final UtilThread thread = new UtilThread(runnable);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If the task throws, finish never runs and the ui runnable is never posted.
                thread.task.run();
                thread.finish();
            }
        });
        return thread;
    }

    /**
     * Synchronized with finish. Called early, it only stores the runnable for finish to post;
     * called after done, it posts at once.
     */
    public synchronized UtilThread ui(Runnable runnable) {
        // Before the task finishes, a later ui call replaces an earlier one, and only the last is
        // posted.
        uiTask = runnable;
        if (done) {
            HANDLER.post(uiTask);
        }
        return this;
    }

    private synchronized void finish() {
        done = true;
        if (uiTask != null) {
            HANDLER.post(uiTask);
        }
    }
}
