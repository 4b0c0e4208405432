/*
 * Handles the department queue reply for a QueueFragment held through a WeakReference, so a
 * pending request does not keep a discarded fragment alive. Code 1 with data replaces queueItems;
 * other codes show the message. The fragment redraws after either outcome and after a network
 * failure, which keeps the previous items.
 */
package com.prirator.mm.module.fragment;

import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.receiver.QueueReceiver;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

import java.lang.ref.WeakReference;

/**
 * 科室排队的应答：取到的候诊队列交给 QueueFragment 显示
 */
class QueueCallback extends RequestCallback {

    private final WeakReference<QueueFragment> fragment;

    QueueCallback(QueueFragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        QueueFragment f = fragment.get();
        if (f == null) {
            return;
        }
        if (code == 1 && data != null) {
            f.queueItems = ((QueueReceiver) data).getBody();
        } else {
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
        }
        f.refreshList();
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        QueueFragment f = fragment.get();
        if (f != null) {
            f.refreshList();
        }
    }
}
