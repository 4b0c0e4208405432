/*
 * A SwipeRefreshLayout that stops intercepting a mostly horizontal drag so children can scroll
 * sideways. Once a horizontal drag reaches 100 px, the rest of the gesture is left to the children
 * until the next down event.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动时不拦截触摸事件
 */

public class SwipRefreshLayout extends SwipeRefreshLayout{

    public SwipRefreshLayout(Context context) {
        super(context);
    }

    public SwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float lastx = 0;
    float lasty = 0;
    boolean ismovepic = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastx = ev.getX();
            lasty = ev.getY();
            ismovepic = false;
            return super.onInterceptTouchEvent(ev);
        } else {
            // Distances are measured from the down point, not from the previous event: with dx 120
            // and dy 30 the drag is marked horizontal and is never intercepted.
            int x = (int) Math.abs(ev.getX() - lastx);
            int y = (int) Math.abs(ev.getY() - lasty);
            if (x > y) {
                if (x >= 100) {
                    ismovepic = true;
                }
                return false;
            }
            // Even if the drag later turns vertical, a gesture already marked horizontal is not
            // intercepted.
            if (ismovepic) {
                return false;
            } else
                return super.onInterceptTouchEvent(ev);
        }
    }


}
