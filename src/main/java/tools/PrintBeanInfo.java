/*
 * Holds the text printed on a local ECG report as plain strings, with getters and setters and no
 * checks. The report view draws the title, version, name, sex, age, check time and average heart
 * rate; phone number and pre-test status are stored here but not drawn by that view.
 */
package tools;

/**
 * 本地心电报告上打印的信息
 */
public class PrintBeanInfo {
	private String printTitle;
	private String versionData;
	private String name;
	private String sex;
	/**
	 * Kept as text; the report view appends 岁 after it.
	 */
	private String age;
	private String phoneNumber;
	private String statusBeforeTest;
	private String checkTime;
	/**
	 * The report view appends bpm after it, so it is drawn as the bare value followed by that
	 * unit.
	 */
	private String averageHeartRate;

	public String getPrintTitle() {
		return printTitle;
	}

	public void setPrintTitle(String printTitle) {
		this.printTitle = printTitle;
	}

	public String getVersionData() {
		return versionData;
	}

	public void setVersionData(String versionData) {
		this.versionData = versionData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getStatusBeforeTest() {
		return statusBeforeTest;
	}

	public void setStatusBeforeTest(String statusBeforeTest) {
		this.statusBeforeTest = statusBeforeTest;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getAverageHeartRate() {
		return averageHeartRate;
	}

	public void setAverageHeartRate(String averageHeartRate) {
		this.averageHeartRate = averageHeartRate;
	}
}
