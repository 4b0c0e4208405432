/*
 * Medicine entry for a reminder: name, unit, dosage and usage text, image, patient and a list of
 * RemindTime entries, with every field except the list kept as a string. It is Parcelable so it
 * can travel in an Intent or Bundle. writeToParcel writes the list first and then twelve strings
 * in a fixed order, and the parcel constructor reads them back in that same order.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;


public class Drug implements Parcelable {
    /**
     * Starts as an empty list, so a new Drug returns a non-null list until setRemindTimes replaces
     * it.
     */
    private List<RemindTime> remindTimes = new ArrayList<>();
    private String drugId;
    private String remindFlag;
    private String remindStartTime;
    private String repeatTimes;
    private String drugName;
    private String drugUnit;
    private String eatDesc;
    /**
     * Defaults to "" for new objects; after unparceling it holds whatever was written, which may
     * be null.
     */
    private String imageUrl = "";
    private String patientName;
    private String drugNumber;
    private String eatReason;
    private String drugMethods;

    protected Drug(Parcel in) {
        // createTypedArrayList with RemindTime.CREATOR reads back the list from writeTypedList; a
        // null list written there comes back as null.
        remindTimes = in.createTypedArrayList(RemindTime.CREATOR);
        drugId = in.readString();
        remindFlag = in.readString();
        remindStartTime = in.readString();
        repeatTimes = in.readString();
        drugName = in.readString();
        drugUnit = in.readString();
        eatDesc = in.readString();
        imageUrl = in.readString();
        patientName = in.readString();
        drugNumber = in.readString();
        eatReason = in.readString();
        drugMethods = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the parcel constructor; a new field has to be written and
        // read at the same position in both.
        dest.writeTypedList(remindTimes);
        dest.writeString(drugId);
        dest.writeString(remindFlag);
        dest.writeString(remindStartTime);
        dest.writeString(repeatTimes);
        dest.writeString(drugName);
        dest.writeString(drugUnit);
        dest.writeString(eatDesc);
        dest.writeString(imageUrl);
        dest.writeString(patientName);
        dest.writeString(drugNumber);
        dest.writeString(eatReason);
        dest.writeString(drugMethods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Drug> CREATOR = new Creator<Drug>() {
        @Override
        public Drug createFromParcel(Parcel in) {
            return new Drug(in);
        }

        @Override
        public Drug[] newArray(int size) {
            return new Drug[size];
        }
    };

    /**
     * Empty drug with an empty remind list and an empty image url.
     */
    public Drug() {
    }

    /** 从药品名称新建 */
    public Drug(DrugNameInfoList.DrugNameInfo info) {
        // Only drugName is copied; the other fields keep their defaults, so remindTimes is empty
        // and imageUrl is "".
        this.drugName = info.getDrugName();
    }

    public List<RemindTime> getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(List<RemindTime> remindTimes) {
        this.remindTimes = remindTimes;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getRemindFlag() {
        return remindFlag;
    }

    public void setRemindFlag(String remindFlag) {
        this.remindFlag = remindFlag;
    }

    public String getRemindStartTime() {
        return remindStartTime;
    }

    public void setRemindStartTime(String remindStartTime) {
        this.remindStartTime = remindStartTime;
    }

    public String getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(String repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public String getEatDesc() {
        return eatDesc;
    }

    public void setEatDesc(String eatDesc) {
        this.eatDesc = eatDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDrugNumber() {
        return drugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }

    public String getEatReason() {
        return eatReason;
    }

    public void setEatReason(String eatReason) {
        this.eatReason = eatReason;
    }

    public String getDrugMethods() {
        return drugMethods;
    }

    public void setDrugMethods(String drugMethods) {
        this.drugMethods = drugMethods;
    }
}
