/*
 * Runs its main task, then hands each follow-up runnable queued through add to
 * AsyncTask.SERIAL_EXECUTOR in the order added. Finally it removes itself from the shared Vector
 * it was registered in.
 */
package com.health.internethospital.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class UiRunnable implements Runnable {
    private Runnable runnable;
    private volatile Vector<UiRunnable> vector;
    private List<Runnable> list = new ArrayList<>();

    public UiRunnable(Vector vector, Runnable runnable) {
        this.vector = vector;
        this.runnable = runnable;
    }

    public void add(Runnable runnable) {
        list.add(runnable);
    }

    @Override
    public void run() {
        runnable.run();
        Iterator<Runnable> iterator = list.iterator();
        while (iterator.hasNext()) {
            Runnable next = iterator.next();
            // Each follow-up is removed before it is submitted, so the list is empty after run and
            // a second run would not resubmit them.
            iterator.remove();
            AsyncTask.SERIAL_EXECUTOR.execute(next);
        }
        vector.remove(this);
    }
}
