/*
 * No-argument callback fired when document loading completes.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 文档加载完成回调
 */
public interface OnLoadCompleteListener {
    void loadComplete();
}
