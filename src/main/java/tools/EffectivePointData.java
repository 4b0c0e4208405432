/*
 * Holds one lead's drawing points in pixels; the report view reads them as consecutive x,y pairs.
 */
package tools;

/**
 * 报告图上一个导联的绘制点（单位：像素）
 */
public class EffectivePointData {
	private int mLead;
	private float[] mPoints;

	public EffectivePointData(int lead, float[] points) {
		this.mLead = lead;
		this.mPoints = points;
	}

	public float[] getPoints() {
		return mPoints;
	}
}
