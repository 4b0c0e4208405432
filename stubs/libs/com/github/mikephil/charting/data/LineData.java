// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting.data.LineData), which no registry serves.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData {

    private String[] mXVals;
    private ArrayList<LineDataSet> mDataSets;

    public LineData(String[] xVals, ArrayList<LineDataSet> dataSets) {
        mXVals = xVals == null ? new String[0] : xVals;
        mDataSets = dataSets == null ? new ArrayList<LineDataSet>() : dataSets;
    }

    public String[] getXVals() {
        return mXVals;
    }

    public ArrayList<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getXValCount() {
        return mXVals.length;
    }

    /** 所有数据集中的最小值与最大值 */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
            }
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }
}
