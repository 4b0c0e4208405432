/*
 * An arrow drawn on a gesture line: it picks a normal or a wrong bitmap by state and rotates it
 * about its centre.
 */
package com.prirator.mm.common.view.gesturelock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 * 手势连线上的箭头：按角度旋转的图片，错误时用错误图片。
 */
public class Arrow {

    private final Point point;
    private final float degree;
    private final Bitmap normal;
    private final Bitmap wrong;

    public Arrow(Context context, Point point, float degree, Bitmap normal, Bitmap wrong) {
        this.point = point;
        this.degree = degree;
        this.normal = normal;
        this.wrong = wrong;
    }

    public Bitmap getBitmap(State state) {
        return state == State.WRONG ? wrong : normal;
    }

    /** 以图片中心为原点旋转 degree 度（画布已移到箭头位置） */
    public Matrix getMatrix() {
        // Translating first puts the bitmap centre at the origin, so the rotation turns about the
        // centre. A 40×20 bitmap is shifted by (-20, -10).
        Matrix matrix = new Matrix();
        // The normal bitmap sets the centre if present, otherwise the wrong one. With neither,
        // only the rotation is applied.
        Bitmap b = normal != null ? normal : wrong;
        if (b != null) {
            matrix.postTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
        }
        matrix.postRotate(degree);
        return matrix;
    }
}
