/*
 * Callback receiving the current page and the total page count.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 页码变化回调
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
