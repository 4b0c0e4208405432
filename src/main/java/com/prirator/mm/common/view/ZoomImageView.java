/*
 * A pinch-zoomable ImageView. A ScaleGestureDetector turns pinches into scale steps applied to the
 * image matrix around the fingers' focus point, with the total scale held between 1 and 4. The
 * only constructor takes attributes, as inflation from XML layouts does.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片（1 到 4 倍）。
 */
public class ZoomImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    /**
     * The current total zoom, tracked here because the matrix only ever receives relative
     * post-scales.
     */
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix affects drawing only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the new total first, then applies only the ratio: scale 3.5 with a pinch
                // factor of 1.5 targets 4, so the matrix gets 4 / 3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Consumes every touch so the detector keeps receiving the whole gesture.
        return true;
    }
}
