/*
 * Wraps a two-dimensional sample array and hands back the same reference it was given.
 */
package tools;

/**
 * 待计算心率的一组采样（4导联）
 */
public class HeartRateCalculateSource {
	private short[][] mSource;

	public HeartRateCalculateSource(short[][] source) {
		this.mSource = source;
	}

	public short[][] getSource() {
		return mSource;
	}
}
