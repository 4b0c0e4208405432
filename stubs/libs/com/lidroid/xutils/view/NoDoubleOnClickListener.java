/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): a click listener that passes
 * on to onMyClick only clicks more than a second after the last one it passed on.
 */
package com.lidroid.xutils.view;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleOnClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    /**
     * 子类自行防重复点击时记录上次点击的时间
     */
    protected long preTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime == 0 || now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMyClick(v);
        }
    }

    public abstract void onMyClick(View v);
}
