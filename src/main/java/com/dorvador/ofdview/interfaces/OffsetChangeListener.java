/*
 * Callback receiving the new horizontal and vertical page offsets.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 页面偏移变化回调
 */
public interface OffsetChangeListener {
    void offsetChange(float offsetX, float offsetY);
}
