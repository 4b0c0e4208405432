// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting.utils.XLabels), which no registry serves:
// only the members the app calls.
package com.github.mikephil.charting.utils;

public class XLabels {

    public enum XLabelPosition {
        TOP, BOTTOM
    }

    private XLabelPosition mPosition = XLabelPosition.TOP;

    public void setPosition(XLabelPosition pos) {
        mPosition = pos;
    }

    public XLabelPosition getPosition() {
        return mPosition;
    }
}
