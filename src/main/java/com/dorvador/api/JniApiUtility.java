package com.dorvador.api;

/**
 * @Description bitmap句柄相关JNI访问层（由swapiutility库实现）
 */
class JniApiUtility {

	/**
	 * @param bitmapHandle bitmap句柄
	 * @return 宽度（像素）
	 */
	protected static native int DIBitmapGetWidth(long bitmapHandle);

	/**
	 * @param bitmapHandle bitmap句柄
	 * @return 高度（像素）
	 */
	protected static native int DIBitmapGetHeight(long bitmapHandle);

	/**
	 * @param bitmapHandle bitmap句柄
	 * @return 内存数据
	 */
	protected static native Result DIBitmapGetBuffer(long bitmapHandle);

	/**
	 * 释放bitmap内存空间
	 * @param bitmapHandle bitmap句柄
	 */
	protected static native void DIBitmapDestroy(long bitmapHandle);
}
