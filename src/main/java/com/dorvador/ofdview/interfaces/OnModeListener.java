/*
 * Callback whose single method asks the listener to set clear mode.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 模式变化回调
 */
public interface OnModeListener {
    void setClearMode();
}
