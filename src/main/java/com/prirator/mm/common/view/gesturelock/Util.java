/*
 * Vector helpers for the gesture arrows. One finds the point a given distance from one center
 * toward another, and the other gives the direction between two centers in degrees.
 */
package com.prirator.mm.common.view.gesturelock;

import android.graphics.Point;

/**
 * 工具类
 */
class Util {

	/**
	 * 计算从 start 的中心沿指向 end 的方向偏移 d 之后的点，两点距离小于 d 时返回 null
	 */
	public static Point calculationPoint(float d, GestureView.GesturePoint start, GestureView.GesturePoint end) {
		int x1 = start.getCenterX();
		int y1 = start.getCenterY();

		int x2 = end.getCenterX();
		int y2 = end.getCenterY();

		double dx = Math.pow((x2 - x1), 2);
		double dy = Math.pow((y2 - y1), 2);

		double s = Math.sqrt(dx + dy);

		// Returns null when the centers are closer than d, including identical centers. This also
		// avoids dividing by a zero s.
		if (s < d) {
			return null;
		}
		// Example: from (0,0) to (30,40), s is 50, so d = 10 gives (6,8).
		int x = (int) (x1 + d * (x2 - x1) / s);
		int y = (int) (y1 + d * (y2 - y1) / s);
		return new Point(x, y);
	}

	/**
	 * 计算 参数 1 到 参数2的角度 角度范围值为 -180 ~ 180
	 */
	public static float calculationAngle(GestureView.GesturePoint start, GestureView.GesturePoint end) {
		// Screen y grows downward, so 0 degrees points right, 90 points down and -90 points up.
		float angle = (float) Math.atan2(end.getCenterY() - start.getCenterY(), end.getCenterX() - start.getCenterX());
		return (float) (angle * 180 / Math.PI);
	}
}
