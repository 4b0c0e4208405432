/*
 * Holds one electronic report on top of the Tjbg fields, can be sent through an Android Parcel,
 * and sorts by report time. Several getters return the inherited Tjbg value when it is non-empty
 * and fall back to this class's own field otherwise. setReportDate parses the date string into
 * reportTime, and compareTo and month() read only that number. Every path that sets the date,
 * including the Parcel constructor, therefore goes through setReportDate. Month is the
 * year-and-month key that ReportInfoList uses to group sorted reports, with month 0 marking a year
 * header.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ab.util.AbDateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 电子报告
 * 
 */
public class ReportInfo extends Tjbg implements Parcelable, Comparable<ReportInfo> {

    /**
     * Stays 0 until setIsMe runs, then holds 1 or -1; ReportInfoList replaces a stored duplicate
     * only when the stored one's value is above 0.
     */
    private int isMe;
    private String flow = "";
    private String reportFlow = "";
    private String hospitalName = "";
    private String name = "";
    private String patientName = "";
    private String reportCheckMore = "";
    private String reportId = "";
    private String reportDate = "";
    /**
     * Milliseconds parsed from reportDate by setReportDate, or -1 when parsing fails; it is not
     * written to the Parcel but rebuilt from reportDate on the way back.
     */
    private long reportTime;// 报告日期
    private String reportType = "";
    private String applyDeptname = ""; //科室
    private String reportClass = "";
    private String printFlag;
    private String showUrl = "";
    private String queryType = "";
    private String hospitalCode = "";

    public ReportInfo() {
        // printFlag is the one field without an initializer, so it is set here; checkPrintFlag
        // reads "" as 0.
        printFlag = "";
    }

    /**
     * Reads in exactly the order writeToParcel writes, superclass first; applyDeptname comes after
     * hospitalName on both sides, so moving a read or a write on only one side shifts every later
     * field.
     */
    protected ReportInfo(Parcel in) {
        super(in);
        isMe = in.readInt();
        flow = in.readString();
        reportFlow = in.readString();
        hospitalName = in.readString();
        applyDeptname = in.readString();
        name = in.readString();
        patientName = in.readString();
        reportCheckMore = in.readString();
        reportId = in.readString();
        // Goes through setReportDate rather than assigning the field, so reportTime, which the
        // Parcel does not carry, is parsed again.
        setReportDate(in.readString());
        reportType = in.readString();
        reportClass = in.readString();
        printFlag = in.readString();
        showUrl = in.readString();
        queryType = in.readString();
        hospitalCode = in.readString();
    }

    /**
     * Copies each field declared in this class, including the already parsed reportTime, so the
     * copy sorts the same without parsing again; inherited Tjbg fields are left as Tjbg's
     * no-argument constructor sets them.
     */
    public ReportInfo(ReportInfo r) {
        isMe = r.isMe;
        flow = r.flow;
        reportFlow = r.reportFlow;
        hospitalName = r.hospitalName;
        name = r.name;
        patientName = r.patientName;
        reportCheckMore = r.reportCheckMore;
        reportId = r.reportId;
        reportDate = r.reportDate;
        reportTime = r.reportTime;
        reportType = r.reportType;
        applyDeptname = r.applyDeptname;
        reportClass = r.reportClass;
        printFlag = r.printFlag;
        showUrl = r.showUrl;
        queryType = r.queryType;
        hospitalCode = r.hospitalCode;
    }

    public int isMe() {
        return isMe;
    }

    /**
     * Maps true to 1 and false to -1, so 0 still means never set.
     */
    public void setIsMe(boolean isMe) {
        this.isMe = isMe ? 1 : -1;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getReportFlow() {
        return reportFlow;
    }

    public void setReportFlow(String reportFlow) {
        this.reportFlow = reportFlow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the inherited org name when it is non-empty, else hospitalName, so setHospitalName
     * has no visible effect while the org name is set.
     */
    public String getHospitalName() {
    	if(!TextUtils.isEmpty(super.getOrgName()))
    		return super.getOrgName();
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    /**
     * Same fallback with getTjbh; equals compares the reportId field itself, not this result.
     */
    public String getReportId() {
    	if(!TextUtils.isEmpty(super.getTjbh()))
    		return super.getTjbh();
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Same fallback with getZjrq; reportTime is parsed only from reportDate, so the string
     * returned here can differ from the one used for sorting.
     */
    public String getReportDate() {
    	if(!TextUtils.isEmpty(super.getZjrq()))
    		return super.getZjrq();
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
        try {
            // Uses the pattern yyyy-MM-dd HH:mm:ss; any exception thrown while parsing or reading
            // the time, including a NullPointerException if no Date comes back, lands in the
            // catch.
            this.reportTime = AbDateUtil.getDateByFormat(reportDate, "yyyy-MM-dd HH:mm:ss").getTime();
        } catch (Exception e) {
            // -1 marks a report with no usable date: compareTo sorts it first and month() returns
            // null, so ReportInfoList leaves it out of the month index.
            this.reportTime = -1;
        }
    }

    @Override
    public String getPatientName() {
    	// The inherited name wins when non-empty; the own field is trimmed, so surrounding spaces
    	// never reach callers such as ReportInfoList.clone, which compares names with equals.
    	if(!TextUtils.isEmpty(super.getPatientName()))
    		return super.getPatientName();
        return patientName.trim();
    }

    @Override
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportClass() {
        return reportClass;
    }

    /**
     * Stores a display label, not the code: code 2 gives the second label, while null, empty, 1
     * and any other number give the first. A non-numeric code makes Integer.valueOf throw
     * NumberFormatException out of this setter.
     */
    public void setReportClass(String reportClassCode) {
        if (reportClassCode == null || reportClassCode.equals("")) {
            this.reportClass = "常规报告";
        } else {
            int reportClass = Integer.valueOf(reportClassCode);
            switch (reportClass) {
                case 1:
                    this.reportClass = "常规报告";
                    break;
                case 2:
                    this.reportClass = "微生物";
                    break;
                default:
                    this.reportClass = "常规报告";
            }
        }
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    /**
     * Parses printFlag as an int; null, empty or non-numeric text throws NumberFormatException,
     * which is printed and yields 0, so "", "abc" and "0" all return 0.
     */
    public int checkPrintFlag() {
        int myPrintFlag = 0;
        try {
            myPrintFlag = Integer.valueOf(printFlag);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return myPrintFlag;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getReportCheckMore() {
        return reportCheckMore;
    }

    public void setReportCheckMore(String reportCheckMore) {
        this.reportCheckMore = reportCheckMore;
    }

    /**
     * Two reports are equal when both the raw reportId and hospitalCode fields match;
     * ReportInfoList relies on this to find duplicates and in ArrayList.remove. Null and
     * non-ReportInfo arguments fail the instanceof test and give false.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof ReportInfo))
            return false;

        ReportInfo r = (ReportInfo) o;
        return this.reportId.equals(r.reportId) &&
                this.hospitalCode.equals(r.hospitalCode);

    }

    /**
     * Writes superclass fields first, then these in the order the Parcel constructor reads them;
     * reportTime is left out and rebuilt from reportDate.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isMe);
        dest.writeString(flow);
        dest.writeString(reportFlow);
        dest.writeString(hospitalName);
        dest.writeString(applyDeptname);
        dest.writeString(name);
        dest.writeString(patientName);
        dest.writeString(reportCheckMore);
        dest.writeString(reportId);
        dest.writeString(reportDate);
        dest.writeString(reportType);
        dest.writeString(reportClass);
        dest.writeString(printFlag);
        dest.writeString(showUrl);
        dest.writeString(queryType);
        dest.writeString(hospitalCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; createFromParcel runs the
     * Parcel constructor.
     */
    public static final Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {

        @Override
        public ReportInfo createFromParcel(Parcel in) {
            return new ReportInfo(in);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };

    /**
     * Orders by ascending reportTime, so Collections.sort puts the oldest first; times -1, 100 and
     * 200 stay in that order.
     */
    @Override
    public int compareTo(ReportInfo r) {
        // A negative time sorts before every non-negative time, and two negative times are equal.
        if (reportTime < 0)
            return r.reportTime < 0 ? 0 : -1;
        if (r.reportTime < 0)
            return 1;

        if (reportTime > r.reportTime)
            return 1;
        if (reportTime < r.reportTime)
            return -1;
        return 0;
    }

    /**
     * @return 一个月，事件信息。
     */
    public Month month() {
        // No parsed date means no month; ReportInfoList skips null months.
        if (reportTime < 0)
            return null;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(reportTime));
        // Calendar.MONTH counts from 0, so adding 1 yields 1 to 12 and keeps 0 free for the
        // year-header marker; the date is read in the device's default time zone.
        return new Month(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /**
     * 年月信息。
     * month 为 0 时表示年份标题。
     */
    public static class Month implements Comparable<Month> {
        /**
         * Compares by year then month, so a header sorts before every month of its year: (Y,0) <
         * (Y,1) < (Y,12) < (Y+1,0); equals matches the same pair, which ReportInfoList needs for
         * contains and indexOf.
         */
        private int year;
        private int month;

        public Month(int y, int m) {
            year = y;
            month = m;
        }

        /**
         * Returns 0 for a year header and 1 for a real month.
         */
        public int getType() {
            return month == 0 ? 0 : 1;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Month))
                return false;
            Month m = (Month) o;
            return m.year == this.year && m.month == this.month;
        }

        @Override
        public String toString() {
            // No zero padding: month 3 of year Y prints as Y-3.
            return year + "-" + month;
        }

        @Override
        public int compareTo(Month m) {
            if (this.year > m.year)
                return 1;
            if (this.year < m.year)
                return -1;
            if (this.month > m.month)
                return 1;
            if (this.month < m.month)
                return -1;
            return 0;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public void setYear(int y) {
            year = y;
        }

        public void setMonth(int m) {
            month = m;
        }
    }

    public String getApplyDeptname() {
        return applyDeptname;
    }

    public void setApplyDeptname(String applyDeptname) {
        this.applyDeptname = applyDeptname;
    }
}
