/*
 * Decodes one packet into per-lead sample arrays, lead-off flags and battery level. The 2.0
 * subclass reuses parse with its own offsets through the protected no-argument constructor. The
 * two transform methods convert between per-lead arrays and sample-interleaved order.
 */
package tools;

/**
 * 1.0设备的一包数据：3字节包头、电量、2字节长度，之后为8导联交错的16位采样，最后1字节校验。
 * 电量与导联脱落各占一个字节（导联脱落按位，第0位为第1导联）。
 */
public class CompletePackageData {
	public static final int LEAD_COUNT = 8;

	protected byte[] mData;
	protected int mPower;
	protected int[] mLeadStatus = new int[LEAD_COUNT];
	protected short[][] mSource;

	public CompletePackageData(byte[] data) {
		mData = data;
		// Packets of 7 bytes or fewer get empty per-lead arrays, zero power and all-zero lead
		// flags.
		if (data.length > 7) {
			// The power is the low 3 bits of byte 3, from 0 to 7.
			mPower = data[3] & 0x07;
			// Samples start at byte 6. The to argument leaves out the final byte, and the -1 in
			// parse leaves out the lead-flag byte just before it.
			parse(data, 6, data.length - 1, data[data.length - 2]);
		} else {
			mSource = new short[LEAD_COUNT][0];
		}
	}

	protected CompletePackageData() {
	}

	/**
	 * 解析[from, to)之间的采样；leadByte 为导联脱落位
	 */
	protected void parse(byte[] data, int from, int to, byte leadByte) {
		for (int i = 0; i < LEAD_COUNT; i++) {
			mLeadStatus[i] = (leadByte >> i) & 1;
		}
		// The -1 leaves out the byte just before to. Example for 1.0: a 168-byte packet gives
		// (167-6-1)/2/8 = 10 samples per lead.
		int samples = Math.max(0, (to - from - 1) / 2 / LEAD_COUNT);
		mSource = new short[LEAD_COUNT][samples];
		for (int s = 0; s < samples; s++) {
			for (int lead = 0; lead < LEAD_COUNT; lead++) {
				int p = from + (s * LEAD_COUNT + lead) * 2;
				// Big-endian: the bytes 0xFF 0x38 decode to -200.
				mSource[lead][s] = (short) (((data[p] & 0xff) << 8) | (data[p + 1] & 0xff));
			}
		}
	}

	public short[][] getDataFromPackage() {
		return mSource;
	}

	public int[] getLeadStatus() {
		return mLeadStatus;
	}

	public int getPower() {
		return mPower;
	}

	/**
	 * 按采样点交错为一维：[点0导联0..7, 点1导联0..7, ...]
	 */
	public short[] transformTwoDimensArrayToOneDimenArray(short[][] source) {
		int samples = source.length == 0 ? 0 : source[0].length;
		short[] result = new short[source.length * samples];
		for (int s = 0; s < samples; s++) {
			for (int lead = 0; lead < source.length; lead++) {
				result[s * source.length + lead] = source[lead][s];
			}
		}
		return result;
	}

	public short[][] transformOneDimenArrayToTwoDimensArray(short[] source) {
		// Trailing values that don't fill all 8 leads are dropped: 20 values give 2 samples.
		int samples = source.length / LEAD_COUNT;
		short[][] result = new short[LEAD_COUNT][samples];
		for (int s = 0; s < samples; s++) {
			for (int lead = 0; lead < LEAD_COUNT; lead++) {
				result[lead][s] = source[s * LEAD_COUNT + lead];
			}
		}
		return result;
	}

	public byte[] getData() {
		return mData;
	}

	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
