/*
 * Callback receiving the MotionEvent of a single tap.
 */
package com.dorvador.ofdview.interfaces;

import android.view.MotionEvent;

/**
 * 单击回调
 */
public interface OnSingleTouchListener {
    void onSingleTouch(MotionEvent e);
}
