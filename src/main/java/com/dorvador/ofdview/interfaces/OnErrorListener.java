/*
 * Callback receiving the Throwable when document loading fails.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 文档加载失败回调
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
