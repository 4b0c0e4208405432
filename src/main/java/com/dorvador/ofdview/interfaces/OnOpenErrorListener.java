/*
 * Callback receiving the Throwable when opening a document fails.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 文档打开失败回调
 */
public interface OnOpenErrorListener {
    void onError(Throwable t);
}
