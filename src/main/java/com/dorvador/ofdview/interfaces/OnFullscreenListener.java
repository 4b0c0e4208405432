/*
 * Callback told whether fullscreen is now on or off.
 */
package com.dorvador.ofdview.interfaces;

/**
 * 全屏切换回调
 */
public interface OnFullscreenListener {
    void onFullscreen(boolean fullscreen);
}
