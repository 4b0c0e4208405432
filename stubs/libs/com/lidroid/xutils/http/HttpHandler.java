/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): the handle of one request
 * sent by HttpUtils; cancel() stops it and reports onCancelled on the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.Call;

public class HttpHandler<T> {

    private final RequestCallBack<T> callBack;
    private final Handler mainHandler;
    private volatile Call call;
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callBack, Handler mainHandler) {
        this.callBack = callBack;
        this.mainHandler = mainHandler;
    }

    public void setCall(Call call) {
        this.call = call;
        if (cancelled) {
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCancelled();
                }
            });
        }
    }
}
