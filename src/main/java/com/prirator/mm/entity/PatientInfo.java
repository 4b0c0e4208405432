/*
 * Holds one patient's id number, name, phone number, guardian id number and card flag. It moves
 * them between Android components as a Parcelable, with the Parcel constructor and writeToParcel
 * exchanging the five strings in one fixed order. For display, the getters with a Show prefix pass
 * the raw id or phone value to CheckUtil.checkPersonalInfo with true. toString yields the name, so
 * lists that rely on toString show it.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.common.util.CheckUtil;

/**
 * 就诊人：身份证号、姓名、手机号、监护人身份证号、是否有卡。
 */
public class PatientInfo implements Parcelable {
    private String patientID;
    private String patientName;
    private String patientPhoneNum;
    private String guarderIdNo;
    /**
     * The card flag is a string, not a boolean, and nothing here interprets its value.
     */
    private String cardFlag;

    public PatientInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes. Swapping two lines would silently swap
     * fields such as name and phone.
     */
    protected PatientInfo(Parcel in) {
        patientID = in.readString();
        patientName = in.readString();
        patientPhoneNum = in.readString();
        guarderIdNo = in.readString();
        cardFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientID);
        dest.writeString(patientName);
        dest.writeString(patientPhoneNum);
        dest.writeString(guarderIdNo);
        dest.writeString(cardFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild PatientInfo objects and arrays from a Parcel.
     */
    public static final Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel in) {
            return new PatientInfo(in);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientPhoneNum() {
        return patientPhoneNum;
    }

    public void setPatientPhoneNum(String patientPhoneNum) {
        this.patientPhoneNum = patientPhoneNum;
    }

    public String getGuarderIdNo() {
        return guarderIdNo;
    }

    public void setGuarderIdNo(String guarderIdNo) {
        this.guarderIdNo = guarderIdNo;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    /** 显示用的身份证号（中间隐藏） */
    public String getShowPatientID() {
        // patientID itself is left unchanged; callers that need the full number use getPatientID.
        return CheckUtil.checkPersonalInfo(patientID, true);
    }

    /** 显示用的手机号（中间隐藏） */
    public String getShowPatientPhoneNum() {
        return CheckUtil.checkPersonalInfo(patientPhoneNum, true);
    }

    /** 列表中显示姓名 */
    @Override
    public String toString() {
        // Returns an empty string instead of null, so a list label built from toString does not
        // show the text null.
        return patientName == null ? "" : patientName;
    }
}
