/*
 * Mutable pen sample with a position and a width, serializable so it can be stored inside a
 * stroke's point list.
 */
package com.dorvador.ofdview.pen;

import java.io.Serializable;

public class PenPoint implements Serializable {
    public float x;
    public float y;
    public float width;

    public PenPoint() {
    }

    public PenPoint(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
}
