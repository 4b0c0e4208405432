/*
 * One piece of document text with its box, stored as [x, y, width, height].
 */
package com.dorvador.ofdview.models;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

/**
 * ofd 文档文字对象
 */
public class OFDText {
    @SerializedName("Boundary")
    private float[] boundaryF;
    private transient RectF boundary;
    private String Text;

    /**
     * Rewrites one cached RectF from boundaryF on each call, so [10, 20, 30, 40] gives right 40
     * and bottom 60; returns null while boundaryF is null.
     */
    public RectF getBoundary() {
        if (null != boundaryF) {
            if (boundary == null) {
                boundary = new RectF();
            }
            boundary.left = boundaryF[0];
            boundary.top = boundaryF[1];
            boundary.right = boundaryF[0] + boundaryF[2];
            boundary.bottom = boundaryF[1] + boundaryF[3];
        }
        return boundary;
    }

    public String getText() {
        return Text;
    }
}
