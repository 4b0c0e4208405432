/*
 * Custom view that draws the latest values, up to MAX_POINTS of them, as a red polyline scrolling
 * leftward, scaled so that 0 sits at the bottom and MAX_VALUE at the top. putValue appends a value
 * and requests a redraw, and onDraw lays the points out one step apart, ending one step inside the
 * right edge. hasOver reports whether the view has been detached.
 */
package com.prirator.jtys.familydoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 测量时的压力波形：putValue 加一个点，从右向左滚动；离开窗口后 hasOver 为 true
 */
public class WaveView extends View {

    private static final int MAX_POINTS = 100;
    private static final int MAX_VALUE = 300;

    /**
     * This list is not synchronized and is read in onDraw, so putValue must be called on the UI
     * thread, which invalidate also requires.
     */
    private final LinkedList<Integer> values = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile boolean over;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2f);
    }

    public void putValue(int value) {
        values.add(value);
        // Dropping the oldest value caps the list at MAX_POINTS, so memory stays bounded and old
        // samples scroll off the left.
        if (values.size() > MAX_POINTS) {
            values.removeFirst();
        }
        invalidate();
    }

    public boolean hasOver() {
        return over;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // over is set once on detach and never reset, so a producer can poll hasOver to stop
        // feeding values.
        over = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stepX = getWidth() / (float) MAX_POINTS;
        float h = getHeight();
        // For example, with width 200 and 100 values the step is 2, the first point sits at x = 0
        // and the last at x = 198.
        float x = getWidth() - values.size() * stepX;
        Integer last = null;
        for (Integer v : values) {
            if (last != null) {
                // h is a float, so the scaling is done in floating point. For example, height 300
                // and value 120 give y = 300 - 120 = 180, and values outside 0 to 300 draw outside
                // the view.
                canvas.drawLine(x - stepX, h - h * last / MAX_VALUE, x, h - h * v / MAX_VALUE, paint);
            }
            last = v;
            x += stepX;
        }
    }
}
