/*
 * Live ECG strip that draws each lead in its own horizontal band and keeps a rolling window of the
 * newest samples per lead. New batches trigger a redraw through postInvalidate, which can be
 * called off the UI thread. onDraw stretches a full window across the whole width.
 */
package tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实时心电图：8导联各一行，显示最近一屏的采样
 */
public class Cardiograph12View extends View {
	private static final int MAX_POINTS = 1000;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private short[][] mPoints = new short[CompletePackageData.LEAD_COUNT][0];

	public Cardiograph12View(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.rgb(0x00, 0x99, 0x33));
		mPaint.setStrokeWidth(2);
	}

	/**
	 * 追加一批采样（每导联一行）后重绘
	 */
	public void addSourcePointNewSecond(short[][] source, int muscleFilter) {
		for (int lead = 0; lead < mPoints.length && lead < source.length; lead++) {
			short[] old = mPoints[lead];
			// Example: 900 stored and 300 new give keep = 700 and a full 1000. A batch of 1000 or
			// more keeps no old samples.
			int keep = Math.min(old.length, MAX_POINTS - source[lead].length);
			keep = Math.max(keep, 0);
			short[] merged = new short[keep + source[lead].length];
			System.arraycopy(old, old.length - keep, merged, 0, keep);
			System.arraycopy(source[lead], 0, merged, keep, source[lead].length);
			// The array is replaced rather than edited in place, so onDraw always works on a whole
			// array.
			mPoints[lead] = merged;
		}
		postInvalidate();
	}

	public void resetAllDataDouglas() {
		mPoints = new short[CompletePackageData.LEAD_COUNT][0];
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = getHeight() / (float) mPoints.length;
		float xStep = getWidth() / (float) MAX_POINTS;
		for (int lead = 0; lead < mPoints.length; lead++) {
			float base = rowHeight * (lead + 0.5f);
			short[] p = mPoints[lead];
			for (int i = 1; i < p.length; i++) {
				// The baseline sits in the middle of the row. A sample of 4000 moves the line one
				// full row height, and x spreads 1000 samples over the width.
				canvas.drawLine((i - 1) * xStep, base - p[i - 1] * rowHeight / 4000f, i * xStep, base - p[i] * rowHeight / 4000f, mPaint);
			}
		}
	}
}
