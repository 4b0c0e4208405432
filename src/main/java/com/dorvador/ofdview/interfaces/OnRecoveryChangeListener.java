/*
 * No-argument callback fired when undo or redo state changes.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 撤销/恢复状态变化回调
 */
public interface OnRecoveryChangeListener {
    void onRecoveryChange();
}
