/*
 * Decodes 2.0 packets with the shared parse; the frame sequence is byte 2 read as unsigned, 0 to
 * 255.
 */
package tools;

/**
 * 2.0设备的一包数据：包头AA 58、帧序号、电量、导联脱落，之后为8导联交错的16位采样，最后1字节校验
 */
public class CompletePackageData2 extends CompletePackageData {
	private int mFrameSequence;

	public CompletePackageData2(byte[] data) {
		mData = data;
		if (data.length > 6) {
			mFrameSequence = data[2] & 0xff;
			mPower = data[3] & 0x07;
			// The lead flags are in byte 4; the -1 in parse drops the final checksum byte.
			parse(data, 5, data.length, data[4]);
		} else {
			mSource = new short[LEAD_COUNT][0];
		}
	}

	public int getFrameSequence() {
		return mFrameSequence;
	}
}
