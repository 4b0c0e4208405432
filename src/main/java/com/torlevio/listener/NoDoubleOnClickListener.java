/*
 * Click listener that passes clicks to onMyClick only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have gone by since the last click it passed on.
 */
package com.torlevio.listener;

import android.view.View;

/**
 * 防止连续点击：与上次点击间隔超过 1 秒才响应 onMyClick。
 */
public abstract class NoDoubleOnClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Only clicks that get through reset the timer, so taps at 0, 600 and 1100 ms fire at 0
        // and 1100; the first tap fires because lastClickTime starts at 0.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMyClick(v);
        }
    }

    public abstract void onMyClick(View v);
}
