/*
 * Handles the my-queue reply for a SequenceFragment held through a WeakReference, so a pending
 * request does not keep a discarded fragment alive. Code 1 with data replaces items; other codes
 * show the server message. updateList runs after either outcome and after a network failure, which
 * keeps the previous items and shows no toast.
 */
package com.prirator.mm.module.fragment;

import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.receiver.SequenceReceiver;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

import java.lang.ref.WeakReference;

/**
 * 我的排队列表的应答：取到的排队记录交给 SequenceFragment 显示
 */
class SequenceCallback extends RequestCallback {

    private final WeakReference<SequenceFragment> fragment;

    SequenceCallback(SequenceFragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        SequenceFragment f = fragment.get();
        if (f == null) {
            return;
        }
        if (code == 1 && data != null) {
            f.items = ((SequenceReceiver) data).getBody();
        } else {
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
        }
        f.updateList();
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        SequenceFragment f = fragment.get();
        if (f != null) {
            f.updateList();
        }
    }
}
