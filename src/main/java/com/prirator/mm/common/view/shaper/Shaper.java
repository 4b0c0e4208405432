/*
 * Gives a view a custom outline: subclasses fill a path from the view's bounds in onShape, and
 * clip applies that path to the canvas before the view draws.
 */
package com.prirator.mm.common.view.shaper;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

/**
 * 控件形状：子类在 onShape 中给出轮廓，clip 按轮廓裁剪画布；isSquare 为 true 时控件保持正方形。
 */
public abstract class Shaper {

    protected final View view;
    private final Path path = new Path();

    public Shaper(View view) {
        this.view = view;
    }

    protected abstract void onShape(float left, float top, float right, float bottom, Path path);

    /**
     * Subclasses override this to request a square view.
     */
    protected boolean isSquare() {
        return false;
    }

    /** 按轮廓裁剪画布 */
    public void clip(Canvas canvas) {
        // The path is rebuilt on every call, so it follows size changes of the view.
        path.reset();
        onShape(0, 0, view.getWidth(), view.getHeight(), path);
        canvas.clipPath(path);
    }
}
