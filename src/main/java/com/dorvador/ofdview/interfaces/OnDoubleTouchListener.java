/*
 * Callback receiving the MotionEvent of a double tap.
 */
package com.dorvador.ofdview.interfaces;

import android.view.MotionEvent;

/**
 * 双击回调
 */
public interface OnDoubleTouchListener {
    void onDoubleTouch(MotionEvent e);
}
