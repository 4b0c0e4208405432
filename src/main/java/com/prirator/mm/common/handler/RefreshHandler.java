/*
 * Moves web-page requests onto the main thread. A message may be sent from any thread, and
 * handleMessage then runs on the main thread and calls back the IRefreshWebView target.
 */
package com.prirator.mm.common.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prirator.mm.MmApplication;

/**
 * 网页发来的消息在主线程处理：3 刷新网页（无网络时提示），5 显示进度框。
 */
public class RefreshHandler extends Handler {

    public static final int MSG_REFRESH = 3;
    public static final int MSG_PROGRESS = 5;

    private final IRefreshWebView target;

    public RefreshHandler(IRefreshWebView target) {
        // Bound to the main looper rather than the looper of the creating thread, so the target is
        // touched only on the UI thread.
        super(Looper.getMainLooper());
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_REFRESH) {
            target.refreshWebView(true);
        } else if (msg.what == MSG_PROGRESS && target instanceof Context) {
            MmApplication.getInstance().showProgressDialog((Context) target);
        }
    }

    public interface IRefreshWebView {
        /** 重新加载出错的网页，html 为 true 时无网络要提示 */
        void refreshWebView(boolean html);
    }
}
