/*
 * Holds one report summary as four strings (orgName, tjbh, zjrq and patientName), all starting as
 * empty strings. writeToParcel and the Parcel constructor copy them in one fixed order.
 */
package com.prirator.mm.entity;

import android.os.Parcel;

/**
 * 体检报告：体检机构、体检编号、总检日期、姓名。
 */
public class Tjbg {

    /** 体检机构 */
    private String orgName = "";
    /** 体检编号 */
    private String tjbh = "";
    /** 总检日期 */
    private String zjrq = "";
    /**
     * Like the other three fields, starts as an empty string, so a new Tjbg returns "" rather than
     * null until a setter stores null.
     */
    private String patientName = "";

    public Tjbg() {
    }

    protected Tjbg(Parcel in) {
        // Reads in the order writeToParcel writes: orgName, tjbh, zjrq, patientName. readString
        // can return null here, replacing the empty-string defaults.
        orgName = in.readString();
        tjbh = in.readString();
        zjrq = in.readString();
        patientName = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgName);
        dest.writeString(tjbh);
        dest.writeString(zjrq);
        dest.writeString(patientName);
    }

    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTjbh() {
        return tjbh;
    }

    public void setTjbh(String tjbh) {
        this.tjbh = tjbh;
    }

    public String getZjrq() {
        return zjrq;
    }

    public void setZjrq(String zjrq) {
        this.zjrq = zjrq;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
