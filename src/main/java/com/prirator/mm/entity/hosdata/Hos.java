/*
 * Hospital entity used in three ways: as a BaseDB table row, as an Android Parcelable passed
 * between components, and as an IFun item whose text is the hospital name. The thirteen
 * unannotated string fields are the row's columns. supportListPay and distanceFromUser are marked
 * ignore for the table, yet they are still written to and read from a Parcel. Coordinates stay as
 * strings and move to and from HosLocation.HosLoc through getHosLoc and setHosLoc.
 * distanceFromUser holds metres as text, and getDistanceFromUserToDispaly turns it into display
 * text through getDistance.
 */
package com.prirator.mm.entity.hosdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prirator.mm.db.CommonDB;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.torlevio.db.BaseDB;
import com.torlevio.db.annotations.FieldTag;
import com.torlevio.db.annotations.FieldType;
import com.torlevio.db.info.IDbinfo;

/**
 * 医院（本地表 Hos，按城市 areaCode 和 orderNo 查询）
 */
public class Hos extends BaseDB implements Parcelable, com.prirator.mm.IFun {

    /**
     * The hospital name serves as the IFun text, so text() is null while hospitalName has not been
     * set.
     */
    @Override
    public String text() {
        return getHospitalName();
    }


    private String hospitalCode;
    private String hospitalName;
    private String hospitalAddress;
    private String areaCode;
    private String orderNo;
    private String orgImgUrl;
    private String appointCount;
    private String isSupportReg;
    private String isSupportReport;
    private String isSupportQueue;
    private String isSupportHospitalized;
    /**
     * Latitude and longitude stay as strings here; HosLoc.getLatitudeDouble and getLongitudeDouble
     * turn them into numbers and give 0 when they are missing or unparseable.
     */
    private String latitude;
    private String longitude;
    /** 是否支持缴费，由医院参数得出，不保存 */
    @FieldTag(type = FieldType.ignore)
    private boolean supportListPay;
    /** 到用户的距离（米），不保存 */
    @FieldTag(type = FieldType.ignore)
    private String distanceFromUser;

    /**
     * Leaves every string null and supportListPay false; values arrive later through the setters.
     */
    public Hos() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value. supportListPay comes back as true for any
     * nonzero byte.
     */
    protected Hos(Parcel in) {
        hospitalCode = in.readString();
        hospitalName = in.readString();
        hospitalAddress = in.readString();
        areaCode = in.readString();
        orderNo = in.readString();
        orgImgUrl = in.readString();
        appointCount = in.readString();
        isSupportReg = in.readString();
        isSupportReport = in.readString();
        isSupportQueue = in.readString();
        isSupportHospitalized = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        supportListPay = in.readByte() != 0;
        distanceFromUser = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(hospitalAddress);
        dest.writeString(areaCode);
        dest.writeString(orderNo);
        dest.writeString(orgImgUrl);
        dest.writeString(appointCount);
        dest.writeString(isSupportReg);
        dest.writeString(isSupportReport);
        dest.writeString(isSupportQueue);
        dest.writeString(isSupportHospitalized);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // The boolean travels as byte 1 or 0 to match the readByte != 0 check in the Parcel
        // constructor.
        dest.writeByte((byte) (supportListPay ? 1 : 0));
        dest.writeString(distanceFromUser);
    }

    /**
     * No file descriptors are parcelled, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a Hos from a Parcel through this field, which must be public, static and
     * named CREATOR.
     */
    public static final Creator<Hos> CREATOR = new Creator<Hos>() {
        @Override
        public Hos createFromParcel(Parcel in) {
            return new Hos(in);
        }

        @Override
        public Hos[] newArray(int size) {
            return new Hos[size];
        }
    };

    /**
     * Returns a new CommonDB on each call as this table's IDbinfo, the same as HosParam does.
     */
    @Override
    public IDbinfo upgrade() {
        return new CommonDB();
    }

    /** 距离显示：1000 米以内为米，以上为公里，如 "850m"、"1.5km" */
    public static String getDistance(int meter) {
        // Below 1000 the distance stays in whole metres: 850 gives "850m" and 999 gives "999m",
        // while 1000 already gives "1.0km".
        if (meter < 1000) {
            return meter + "m";
        }
        // Float division keeps one decimal in the text: 1534 / 1000f = 1.534, which prints as
        // "1.5km".
        return String.format("%.1fkm", meter / 1000f);
    }

    public String getDistanceFromUserToDispaly() {
        // An unset or empty distance shows as empty text rather than "0m".
        if (TextUtils.isEmpty(distanceFromUser)) {
            return "";
        }
        // Expects numeric text in metres; the cast drops the fraction, so "1534.7" becomes 1534
        // and then "1.5km". Non-numeric text makes parseDouble throw NumberFormatException.
        return getDistance((int) Double.parseDouble(distanceFromUser));
    }

    public String getDistanceFromUser() {
        return distanceFromUser;
    }

    public void setDistanceFromUser(String distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
    }

    /** 支持缴费 */
    public boolean getIsSupportListPay() {
        // Returns only what setSupportListPay last stored; it starts false and survives a Parcel
        // round trip but not the table.
        return supportListPay;
    }

    public void setSupportListPay(boolean supportListPay) {
        this.supportListPay = supportListPay;
    }

    /** 医院坐标 */
    public HosLocation.HosLoc getHosLoc() {
        // Builds a fresh HosLoc on every call from the code and the string coordinates, so edits
        // to the returned object do not change this Hos.
        HosLocation.HosLoc loc = new HosLocation.HosLoc();
        loc.setHosCode(hospitalCode);
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        return loc;
    }

    public void setHosLoc(HosLocation.HosLoc loc) {
        // A null loc leaves the coordinates untouched. Only latitude and longitude are copied; the
        // loc's hosCode is neither copied nor compared with hospitalCode.
        if (loc != null) {
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
        }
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

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrgImgUrl() {
        return orgImgUrl;
    }

    public void setOrgImgUrl(String orgImgUrl) {
        this.orgImgUrl = orgImgUrl;
    }

    public String getAppointCount() {
        return appointCount;
    }

    public void setAppointCount(String appointCount) {
        this.appointCount = appointCount;
    }

    public String getIsSupportReg() {
        return isSupportReg;
    }

    public void setIsSupportReg(String isSupportReg) {
        this.isSupportReg = isSupportReg;
    }

    public String getIsSupportReport() {
        return isSupportReport;
    }

    public void setIsSupportReport(String isSupportReport) {
        this.isSupportReport = isSupportReport;
    }

    public String getIsSupportQueue() {
        return isSupportQueue;
    }

    public void setIsSupportQueue(String isSupportQueue) {
        this.isSupportQueue = isSupportQueue;
    }

    public String getIsSupportHospitalized() {
        return isSupportHospitalized;
    }

    public void setIsSupportHospitalized(String isSupportHospitalized) {
        this.isSupportHospitalized = isSupportHospitalized;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
