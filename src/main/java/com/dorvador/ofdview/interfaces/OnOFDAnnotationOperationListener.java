/*
 * Callback reporting a touch at x, y on an annotation, with its page, id and boundary.
 */
package com.dorvador.ofdview.interfaces;

import android.graphics.RectF;

public interface OnOFDAnnotationOperationListener {
    void onViewTouch(int page, int annotId, RectF boundary, float x, float y);
}
