/*
 * Holds one rendering constant shared across the view: the preview area, 40000 pixels.
 */
package com.dorvador.ofdview;

public interface RenderConstants {
    // 预览区域像素数：200 × 200
    int PREVIEW_AREA = (int) Math.pow(200, 2);
}
