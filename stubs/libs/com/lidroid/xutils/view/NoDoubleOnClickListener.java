/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): a click listener that passes
 * on to onMyClick only clicks more than a second after the last one it passed on.
 */
package com.lidroid.xutils.view;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleOnClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    protected long preTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (preTime == 0 || now - preTime > MIN_CLICK_DELAY_TIME) {
            preTime = now;
            onMyClick(v);
        }
    }

    public abstract void onMyClick(View v);
}
