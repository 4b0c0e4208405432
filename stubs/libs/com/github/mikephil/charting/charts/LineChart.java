// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting.charts.LineChart), which no registry serves:
// a plain view that draws each data set as a polyline over its x labels, with the settings the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;

public class LineChart extends View {

    private LineData mData;
    private String mNoDataText = "No chart data available.";
    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart, which draws the
     * description text on the chart.
     */
    private String mDescription = "";
    private XLabels mXLabels = new XLabels();
    private boolean mDrawXLabels = true;
    private boolean mDrawYLabels = true;
    private boolean mDrawVerticalGrid = true;
    private boolean mDrawHorizontalGrid = true;
    private boolean mDrawBorder = false;
    private boolean mDrawYValues = true;
    private int mBorderWidth = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    /**
     * The flag is ignored and no legend is ever drawn here, unlike MPAndroidChart, where it turns
     * the legend on or off.
     */
    public void setDrawLegend(boolean enabled) {
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public void setDrawYLabels(boolean enabled) {
        mDrawYLabels = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    /**
     * Ignored here: this view has no touch handling, so double-tap zoom never happens, unlike
     * MPAndroidChart, where the flag turns it on or off.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Ignored here: values are never highlighted on touch, unlike MPAndroidChart, where the flag
     * turns highlighting on or off.
     */
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), pad = 30f;
        mPaint.setTextSize(20f);
        if (mData == null || mData.getXValCount() < 2) {
            mPaint.setColor(Color.GRAY);
            canvas.drawText(mNoDataText, pad, h / 2, mPaint);
            return;
        }
        float min = Math.min(0, mData.getYMin()), max = mData.getYMax();
        if (max <= min) {
            max = min + 1;
        }
        float stepX = (w - 2 * pad) / (mData.getXValCount() - 1);
        float top = pad, bottom = h - pad;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(1f);
        for (int i = 0; i < mData.getXValCount(); i++) {
            float x = pad + i * stepX;
            if (mDrawVerticalGrid) {
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
            if (mDrawXLabels) {
                float y = mXLabels.getPosition() == XLabels.XLabelPosition.BOTTOM ? h - 4 : 20;
                canvas.drawText(mData.getXVals()[i], x, y, mPaint);
            }
        }
        if (mDrawHorizontalGrid) {
            canvas.drawLine(pad, bottom, w - pad, bottom, mPaint);
            canvas.drawLine(pad, top, w - pad, top, mPaint);
        }
        if (mDrawYLabels) {
            canvas.drawText(String.valueOf((int) max), 0, top + 10, mPaint);
            canvas.drawText(String.valueOf((int) min), 0, bottom, mPaint);
        }
        if (mDrawBorder && mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            canvas.drawRect(pad, top, w - pad, bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            Entry last = null;
            for (Entry e : set.getYVals()) {
                float x = pad + e.getXIndex() * stepX;
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (last != null) {
                    float lx = pad + last.getXIndex() * stepX;
                    float ly = bottom - (last.getVal() - min) / (max - min) * (bottom - top);
                    canvas.drawLine(lx, ly, x, y, mPaint);
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, 3f, mPaint);
                }
                if (mDrawYValues) {
                    canvas.drawText(String.valueOf((int) e.getVal()), x, y - 4, mPaint);
                }
                last = e;
            }
        }
    }
}
