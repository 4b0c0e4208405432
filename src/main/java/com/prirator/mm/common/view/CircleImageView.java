/*
 * Draws the ImageView's content clipped to the largest circle centered in the view, so the image
 * shows as a circle whatever its scale type.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（按控件内切圆裁剪）。
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across draws to avoid allocating in onDraw. It is reset each time, so a change of
     * size is picked up.
     */
    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The radius is half the shorter side, so a 200 by 120 view gets a circle of radius 60
        // centered at (100, 60).
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore around the clip keep it to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
