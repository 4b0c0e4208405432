/*
 * Draws a local ECG report onto a white canvas: a title line, a patient line ending with the
 * average heart rate, then each lead's waveform stacked downward. setPrintData stores the point
 * lists, the per-lead extents and the header info together and requests a redraw. onDraw then
 * reads all three, using row lead of mMaxMin for the point list at the same index.
 */
package tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 本地心电报告：标题、受检者信息与各导联波形，转成图片保存
 */
public class GeneratePhotoPreView extends View {
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<EffectivePointData> mPoints;
	private float[][] mMaxMin;
	private PrintBeanInfo mInfo;

	public GeneratePhotoPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(28);
		mLinePaint.setColor(Color.BLACK);
		mLinePaint.setStrokeWidth(2);
	}

	public void setPrintData(List<EffectivePointData> points, float[][] maxMin, PrintBeanInfo info) {
		this.mPoints = points;
		this.mMaxMin = maxMin;
		this.mInfo = info;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		// Without header info only the white background is drawn; without point lists only the two
		// text lines appear.
		if (mInfo == null) {
			return;
		}
		canvas.drawText(mInfo.getPrintTitle() + "  " + mInfo.getVersionData(), 20, 40, mTextPaint);
		canvas.drawText(mInfo.getName() + "  " + mInfo.getSex() + "  " + mInfo.getAge() + "岁  " + mInfo.getCheckTime()
				+ "  平均心率:" + mInfo.getAverageHeartRate() + "bpm", 20, 80, mTextPaint);
		if (mPoints == null) {
			return;
		}
		float top = 120;
		for (int lead = 0; lead < mPoints.size(); lead++) {
			float[] p = mPoints.get(lead).getPoints();
			// Row [1] acts as the lead's lowest y and row [0] as its highest, so adding base
			// places the lowest point on the current top.
			float base = top - mMaxMin[lead][1];
			// Joins consecutive x,y pairs with segments, i pointing at the second pair's x; a
			// trailing odd value is ignored and fewer than two pairs draw nothing.
			for (int i = 2; i + 1 < p.length; i += 2) {
				canvas.drawLine(20 + p[i - 2], base + p[i - 1], 20 + p[i], base + p[i + 1], mLinePaint);
			}
			// The next lead starts one band lower: extents 300 and 100 give a 200-pixel band plus
			// a 20-pixel gap, so top moves from 120 to 340.
			top += mMaxMin[lead][0] - mMaxMin[lead][1] + 20;
		}
	}
}
