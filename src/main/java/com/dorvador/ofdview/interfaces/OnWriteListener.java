/*
 * Callback told whether a handwriting path currently exists.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 手写状态回调
 */
public interface OnWriteListener {
    void onWrite(boolean hasPath);
}
