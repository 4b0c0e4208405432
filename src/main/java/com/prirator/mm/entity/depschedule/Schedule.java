/*
 * Holds one schedule slot, with strings for date, time code, status, fees and counts, plus one
 * boolean. When realSeeTime is empty, the display getters derive it from seeTime via DateUtil.
 * When showScTime or clinicDateAddFMPM is empty, they join clinicDate with that time text. Static
 * helpers filter a list by date, test for a slot whose status is "可约" and sum fees. The object
 * crosses a Parcel as nineteen strings followed by one byte, read back in the same order.
 */
package com.prirator.mm.entity.depschedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prirator.mm.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排班（号源）
 */
public class Schedule implements Parcelable {

    /** 出诊日期 */
    private String clinicDate;
    /** 看诊时段编码 */
    private String seeTime;
    /**
     * Read through getRealSeeTime, which falls back to seeTime when this is null or empty.
     */
    private String realSeeTime;
    /**
     * Read only through its getter, which builds clinicDate, a space and getRealSeeTime() when
     * this is empty.
     */
    private String showScTime;
    /**
     * Same pattern without the space: when empty, the getter gives clinicDate followed directly by
     * getRealSeeTime().
     */
    private String clinicDateAddFMPM;
    /** 号源状态：可约、约满、停诊、停约 */
    private String stopFlagStatus;
    /**
     * A separate string from stopFlagStatus; available() looks only at stopFlagStatus.
     */
    private String stopFlag;
    /** 1 挂号 */
    private String registerFlag;
    /** 排班流水号 */
    private String scheduFlow;
    private String waitNo;
    /**
     * Kept as text; totalFees parses it with Float.parseFloat and skips values that fail.
     */
    private String totalFee;
    private String sectionId;
    private String depName;
    private String departmentId;
    private String hospitalCode;
    private String hospitalName;
    /**
     * registerCount and remainCount are plain strings and are not parsed or checked against each
     * other here.
     */
    private String registerCount;
    private String remainCount;
    /** 1 需要实名认证 */
    private String authentication;
    /**
     * A primitive, so false unless set; parcelled as a single byte after all the strings.
     */
    private boolean supportDivideTime;

    public Schedule() {
    }

    protected Schedule(Parcel in) {

        // Reads must follow writeToParcel's order exactly. Parcel data is positional, so adding a
        // field to only one of the two methods shifts every later value.
        clinicDate = in.readString();
        seeTime = in.readString();
        realSeeTime = in.readString();
        showScTime = in.readString();
        clinicDateAddFMPM = in.readString();
        stopFlagStatus = in.readString();
        stopFlag = in.readString();
        registerFlag = in.readString();
        scheduFlow = in.readString();
        waitNo = in.readString();
        totalFee = in.readString();
        sectionId = in.readString();
        depName = in.readString();
        departmentId = in.readString();
        hospitalCode = in.readString();
        hospitalName = in.readString();
        registerCount = in.readString();
        remainCount = in.readString();
        authentication = in.readString();
        // Any non-zero byte reads as true; the writer emits only 1 or 0.
        supportDivideTime = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flags is ignored; the order is the same nineteen strings then one byte as in the Parcel
        // constructor.
        dest.writeString(clinicDate);
        dest.writeString(seeTime);
        dest.writeString(realSeeTime);
        dest.writeString(showScTime);
        dest.writeString(clinicDateAddFMPM);
        dest.writeString(stopFlagStatus);
        dest.writeString(stopFlag);
        dest.writeString(registerFlag);
        dest.writeString(scheduFlow);
        dest.writeString(waitNo);
        dest.writeString(totalFee);
        dest.writeString(sectionId);
        dest.writeString(depName);
        dest.writeString(departmentId);
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(registerCount);
        dest.writeString(remainCount);
        dest.writeString(authentication);
        dest.writeByte((byte) (supportDivideTime ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    /** 指定日期的排班，日期为空时返回全部 */
    public static List<Schedule> filter(List<Schedule> schedules, String date) {
        // The result is always a new list, so callers may change it without touching the input; a
        // null input gives an empty list.
        List<Schedule> out = new ArrayList<Schedule>();
        if (schedules == null) {
            return out;
        }
        for (Schedule s : schedules) {
            // An empty or null date keeps every schedule. Otherwise the match is exact string
            // equality, so a date in another format matches nothing, and a schedule with a null
            // clinicDate never matches.
            if (TextUtils.isEmpty(date) || date.equals(s.getClinicDate())) {
                out.add(s);
            }
        }
        return out;
    }

    /** 有可约的号源 */
    public static boolean available(List<Schedule> schedules) {
        if (schedules != null) {
            for (Schedule s : schedules) {
                // Stops at the first slot whose status is exactly "可约". Statuses such as "约满" or
                // "停诊" never count, and a null or empty list gives false.
                if ("可约".equals(s.getStopFlagStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 排班费用合计 */
    public static float totalFees(List<Schedule> schedules) {
        float total = 0;
        if (schedules != null) {
            for (Schedule s : schedules) {
                try {
                    // A null or non-numeric fee makes parseFloat throw and adds nothing: fees
                    // "10.5", null, "abc" and "4" sum to 14.5.
                    total += Float.parseFloat(s.getTotalFee());
                } catch (Exception e) {
                    // 无费用
                }
            }
        }
        return total;
    }

    /** 预约需要实名认证 */
    public boolean needAuthentication() {
        // Only the exact string "1" requires authentication; null or any other value gives false.
        return "1".equals(authentication);
    }

    public String getRealSeeTime() {
        // Falls back only when realSeeTime is null or empty; what the fallback returns for a given
        // seeTime is decided in DateUtil.
        return TextUtils.isEmpty(realSeeTime) ? DateUtil.getRealSeeTime(seeTime) : realSeeTime;
    }

    /** 日期加上下午，如 2016-12-01上午 */
    public String getClinicDateAddFMPM() {
        // The fallback joins the parts with no separator, and a null clinicDate shows up as the
        // text "null" at the front.
        return TextUtils.isEmpty(clinicDateAddFMPM) ? clinicDate + getRealSeeTime() : clinicDateAddFMPM;
    }

    public String getShowScTime() {
        // Like the method above but with one space between date and time; a null clinicDate again
        // yields the text "null".
        return TextUtils.isEmpty(showScTime) ? clinicDate + " " + getRealSeeTime() : showScTime;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public void setRealSeeTime(String realSeeTime) {
        this.realSeeTime = realSeeTime;
    }

    public void setShowScTime(String showScTime) {
        this.showScTime = showScTime;
    }

    public void setClinicDateAddFMPM(String clinicDateAddFMPM) {
        this.clinicDateAddFMPM = clinicDateAddFMPM;
    }

    public String getStopFlagStatus() {
        return stopFlagStatus;
    }

    public void setStopFlagStatus(String stopFlagStatus) {
        this.stopFlagStatus = stopFlagStatus;
    }

    public String getStopFlag() {
        return stopFlag;
    }

    public void setStopFlag(String stopFlag) {
        this.stopFlag = stopFlag;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(String registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getScheduFlow() {
        return scheduFlow;
    }

    public void setScheduFlow(String scheduFlow) {
        this.scheduFlow = scheduFlow;
    }

    public String getWaitNo() {
        return waitNo;
    }

    public void setWaitNo(String waitNo) {
        this.waitNo = waitNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(String registerCount) {
        this.registerCount = registerCount;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public boolean isSupportDivideTime() {
        return supportDivideTime;
    }

    public void setSupportDivideTime(boolean supportDivideTime) {
        this.supportDivideTime = supportDivideTime;
    }
}
