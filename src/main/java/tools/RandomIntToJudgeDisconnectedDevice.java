/*
 * Keeps one random number for the whole process: nextInt draws a fresh value and remembers it,
 * getValue returns the last one drawn, and getInstance creates the single shared instance on first
 * use under the class lock.
 */
package tools;

import java.util.Random;

/**
 * 每次采集会话取一个随机数，断开广播只处理与本会话一致的那次
 */
public class RandomIntToJudgeDisconnectedDevice {
	private static RandomIntToJudgeDisconnectedDevice sInstance;
	private final Random mRandom = new Random();
	/**
	 * Stays 0 until the first nextInt call.
	 */
	private int mValue;

	public static synchronized RandomIntToJudgeDisconnectedDevice getInstance() {
		if (sInstance == null) {
			sInstance = new RandomIntToJudgeDisconnectedDevice();
		}
		return sInstance;
	}

	public int nextInt() {
		mValue = mRandom.nextInt();
		return mValue;
	}

	public int getValue() {
		return mValue;
	}
}
