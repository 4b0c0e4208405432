/*
 * Describes one report reference (hospital name, lisId, report date, report type and hospital
 * code). It lets Android pass that reference between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the five strings in the same order, because a Parcel is read
 * back by position rather than by name.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public class LisId implements Parcelable {
    private String hospitalName;
    private String lisId;
    private String reportDate;
    private String reportType;
    private String hosCode;

    public LisId() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or later values shift into the wrong fields.
     */
    protected LisId(Parcel in) {
        hospitalName = in.readString();
        lisId = in.readString();
        reportDate = in.readString();
        reportType = in.readString();
        hosCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hospitalName);
        dest.writeString(lisId);
        dest.writeString(reportDate);
        dest.writeString(reportType);
        dest.writeString(hosCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<LisId> CREATOR = new Creator<LisId>() {
        @Override
        public LisId createFromParcel(Parcel in) {
            return new LisId(in);
        }

        @Override
        public LisId[] newArray(int size) {
            // Returns an array of nulls at the requested size for the framework to fill.
            return new LisId[size];
        }
    };

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getLisId() {
        return lisId;
    }

    public void setLisId(String lisId) {
        this.lisId = lisId;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }
}
