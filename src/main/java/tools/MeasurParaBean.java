/*
 * Collects measurement parameters as plain strings, one setter per field, with no checks or
 * conversion.
 */
package tools;

/**
 * 上传心电文件时的测量参数（measure_para）
 */
public class MeasurParaBean {
	private String PRInt;
	private String QRSInt;
	private String PRTAxis;
	private String QTInt;
	private String QTCInt;
	private String AvgHeartRate;

	public void setPRInt(String PRInt) {
		this.PRInt = PRInt;
	}

	public void setQRSInt(String QRSInt) {
		this.QRSInt = QRSInt;
	}

	public void setPRTAxis(String PRTAxis) {
		this.PRTAxis = PRTAxis;
	}

	public void setQTInt(String QTInt) {
		this.QTInt = QTInt;
	}

	public void setQTCInt(String QTCInt) {
		this.QTCInt = QTCInt;
	}

	public void setAvgHeartRate(String avgHeartRate) {
		this.AvgHeartRate = avgHeartRate;
	}
}
