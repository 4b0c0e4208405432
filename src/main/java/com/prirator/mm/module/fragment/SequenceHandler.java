/*
 * Runs queued messages against a weakly held SequenceFragment: message 1 calls
 * requestSequence(false), and nothing happens once the fragment is gone or has no activity.
 */
package com.prirator.mm.module.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 我的排队：消息 1 静默刷新排队列表
 */
class SequenceHandler extends Handler {

    /**
     * Weak so that a pending message does not keep a closed fragment alive.
     */
    private final WeakReference<SequenceFragment> fragment;

    SequenceHandler(SequenceFragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        SequenceFragment f = fragment.get();
        if (f != null && f.getActivity() != null && msg.what == 1) {
            f.requestSequence(false);
        }
    }
}
