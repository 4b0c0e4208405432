/*
 * Callback receiving the page and its fractional scroll offset.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 页面滚动回调
 */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
