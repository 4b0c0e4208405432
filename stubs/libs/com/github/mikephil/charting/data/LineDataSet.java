// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting.data.LineDataSet), which no registry serves.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineDataSet {

    private ArrayList<Entry> mYVals;
    private String mLabel;
    private int mColor = 0xff8ceaff;
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
    }

    public ArrayList<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }
}
