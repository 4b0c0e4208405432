/*
 * A ViewPager for zoomable images: multi-finger touches that the pager cannot track do not crash
 * paging.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片用的 ViewPager：图片缩放中的多点触控不会让翻页出错。
 */
public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch in a zooming child can make the pager's interception throw
        // IllegalArgumentException; returning false here leaves the event with the child instead
        // of intercepting it.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
