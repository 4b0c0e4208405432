/*
 * Immutable value holding a page index, a rotation center and an angle, all set only through the
 * constructor.
 */
package com.dorvador.ofdview.models;

/**
 * 批注旋转时显示的角度表盘：所在页、旋转中心与弧度
 */
public class RotateDegreeModel {
    private int page;
    private float x;
    private float y;
    /**
     * The angle is a double, while x and y are floats.
     */
    private double theta;

    public RotateDegreeModel(int page, float x, float y, double theta) {
        this.page = page;
        this.x = x;
        this.y = y;
        this.theta = theta;
    }

    public int getPage() {
        return page;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double getTheta() {
        return theta;
    }
}
