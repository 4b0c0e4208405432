/*
 * Singleton that turns lists of received packets into a raw .bin file and into per-lead drawing
 * points for the report chart, and measures how far each lead reaches up and down. The convert
 * methods first write the bin file, then join each lead's samples across packets before scaling
 * them, so every conversion rewrites the file for its prefix. Filter settings are kept on the
 * single instance and shared by all callers.
 */
package tools;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 采集数据的处理：保存原始数据(bin)、换算报告图的绘制点、导联的最大最小值。
 * 滤波与心率计算属于心电算法引擎，此构建中没有：滤波原样返回，心率列表不增加。
 */
public class BluetoothTools {
	private static BluetoothTools sInstance;
	private boolean mBaseFilter;
	private boolean mFreFilter;
	private int mMuscleFilter;

	//采样率（点/秒），1mm为一个小格
	private static final int SAMPLE_RATE = 500;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BluetoothTools getBluetoothToolsInstance() {
		if (sInstance == null) {
			sInstance = new BluetoothTools();
		}
		return sInstance;
	}

	public void setBaseFilter(boolean baseFilter) {
		this.mBaseFilter = baseFilter;
	}

	public void setFreFilter(boolean freFilter) {
		this.mFreFilter = freFilter;
	}

	public void setMuscleFilter(int muscleFilter) {
		this.mMuscleFilter = muscleFilter;
	}

	public int getMuscleFilterSwitch() {
		return mMuscleFilter;
	}

	/**
	 * 实时滤波（算法引擎不在此构建中，原样返回一份拷贝）
	 */
	public short[] filterRealTime(short[] source, int leadCount) {
		return source.clone();
	}

	public String saveCompletePackageData(List<CompletePackageData> packages, String fileNamePrefix, List<Integer> heartRateList) {
		return saveBin(packages, fileNamePrefix);
	}

	public String saveCompletePackageData2(List<CompletePackageData2> packages, String fileNamePrefix, List<Integer> heartRateList) {
		return saveBin(packages, fileNamePrefix);
	}

	/**
	 * 各包原始字节依次写入 /doctor/<前缀>.bin（丢失的包为null，跳过）
	 */
	private String saveBin(List<? extends CompletePackageData> packages, String fileNamePrefix) {
		// The directory under external storage is created if it is missing; an existing file with
		// the same prefix is replaced.
		File dir = new File(Environment.getExternalStorageDirectory() + "/doctor/");
		dir.mkdirs();
		File file = new File(dir, fileNamePrefix + ".bin");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Goes over a snapshot, so packets added to the list while saving are not written.
			for (CompletePackageData data : new ArrayList<CompletePackageData>(packages)) {
				if (data != null) {
					out.write(data.getData());
				}
			}
			out.close();
		} catch (IOException e) {
			// Write errors are only logged. The path is returned either way, so the file may be
			// partial or missing.
			Log.i("blb", "save bin file error:" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		return file.getAbsolutePath();
	}

	public List<EffectivePointData> convertCompletePackageDataToEffectivePointData(List<CompletePackageData> packages, int paperSpeed,
			float smallGridWidth, List<Integer> heartRateList, String fileNamePrefix) {
		saveBin(packages, fileNamePrefix);
		return toPoints(packages, paperSpeed, smallGridWidth);
	}

	public List<EffectivePointData> convertCompletePackageDataToEffectivePointData2(List<CompletePackageData2> packages, int paperSpeed,
			float smallGridWidth, List<Integer> heartRateList, String fileNamePrefix) {
		saveBin(packages, fileNamePrefix);
		return toPoints(packages, paperSpeed, smallGridWidth);
	}

	/**
	 * 每导联一组点：x按走纸速度(mm/s)换算，y按10mm/mV（采样单位按1uV）换算，均以小格宽度为1mm
	 */
	private List<EffectivePointData> toPoints(List<? extends CompletePackageData> packages, int paperSpeed, float smallGridWidth) {
		List<short[]> leads = new ArrayList<short[]>();
		// Two passes per lead: first add up the lengths across non-null packets, then copy each
		// part in order into one array.
		for (int lead = 0; lead < CompletePackageData.LEAD_COUNT; lead++) {
			int total = 0;
			for (CompletePackageData data : packages) {
				if (data != null) {
					total += data.getDataFromPackage()[lead].length;
				}
			}
			short[] all = new short[total];
			int pos = 0;
			for (CompletePackageData data : packages) {
				if (data != null) {
					short[] part = data.getDataFromPackage()[lead];
					System.arraycopy(part, 0, all, pos, part.length);
					pos += part.length;
				}
			}
			leads.add(all);
		}
		List<EffectivePointData> result = new ArrayList<EffectivePointData>();
		// Example: 25 mm/s and a 10 px grid give 25*10/500 = 0.5 px per sample, so one second
		// spans 250 px, or 25 small grids.
		float xStep = paperSpeed * smallGridWidth / SAMPLE_RATE;
		// Example: with a 10 px grid, a sample of 1000 (1 mV) scales to 1000*10*10/1000 = 100 px,
		// or 10 small grids.
		float yScale = 10 * smallGridWidth / 1000f;
		for (int lead = 0; lead < leads.size(); lead++) {
			short[] samples = leads.get(lead);
			float[] points = new float[samples.length * 2];
			for (int i = 0; i < samples.length; i++) {
				points[i * 2] = i * xStep;
				// Negated because screen y grows downward, so a positive voltage plots upward. The
				// array alternates x and y values.
				points[i * 2 + 1] = -samples[i] * yScale;
			}
			result.add(new EffectivePointData(lead, points));
		}
		return result;
	}

	/**
	 * 每导联 {最大y, 最小y}
	 */
	public float[][] getMaxMin12(List<EffectivePointData> points) {
		float[][] result = new float[points.size()][2];
		for (int i = 0; i < points.size(); i++) {
			float[] p = points.get(i).getPoints();
			// Starting both at 0 keeps the baseline inside the range: y values that all lie
			// between 5 and 20 give {20, 0}.
			float max = 0, min = 0;
			// The odd indices hold the y values.
			for (int j = 1; j < p.length; j += 2) {
				max = Math.max(max, p[j]);
				min = Math.min(min, p[j]);
			}
			result[i][0] = max;
			result[i][1] = min;
		}
		return result;
	}
}
