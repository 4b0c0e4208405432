/*
 * A small 3×3 preview of a gesture: setPath stores the digits of the touched points and redraws,
 * and onDraw fills those circles and outlines the rest.
 */
package com.prirator.mm.common.view.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小九宫格：setPath 给出经过的点（0 到 8），这些点画成实心。
 */
public class LockIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        // Null is stored as an empty string, so onDraw needs no null check.
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are sized from the shorter side, so the grid stays square. For a 90×120 view, cell
        // is 30 and the radius 7.5.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float r = cell / 4f;
        paint.setStrokeWidth(2);
        for (int i = 0; i < 9; i++) {
            // Index i maps to column i % 3 and row i / 3. Index 4 is centred at (45, 45) in the
            // example above.
            float cx = cell * (i % 3) + cell / 2;
            float cy = cell * (i / 3) + cell / 2;
            // Only membership counts: order and repeated digits do not change the drawing, and
            // characters other than 0–8 are ignored.
            boolean on = path.indexOf((char) ('0' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
