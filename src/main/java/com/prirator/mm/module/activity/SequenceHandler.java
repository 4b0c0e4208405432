/*
 * Runs SequenceQueryActivity's delayed refreshes on the handler's thread, reaching the activity
 * only through a weak reference.
 */
package com.prirator.mm.module.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 排队查询的定时消息：1 刷新我的排队，2 刷新科室排队
 */
class SequenceHandler extends Handler {

    /**
     * Held weakly so pending messages do not keep a closed activity in memory.
     */
    private final WeakReference<SequenceQueryActivity> activity;

    SequenceHandler(SequenceQueryActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SequenceQueryActivity queryActivity = activity.get();
        // Messages for a collected or finishing activity are dropped, and each refresh also needs
        // its fragment to exist.
        if (queryActivity == null || queryActivity.isFinishing()) {
            return;
        }
        if (msg.what == 1 && queryActivity.sequenceFragment != null) {
            queryActivity.sequenceFragment.requestSequence(false);
        } else if (msg.what == 2 && queryActivity.queueFragment != null) {
            queryActivity.queueFragment.queryQueue(false);
        }
    }
}
