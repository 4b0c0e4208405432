package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class Drug implements Serializable {
    // TODO new(DrugNameInfoList.DrugNameInfo)
    private List<RemindTime> remindTimes;
    private String drugId;
    private String remindFlag;
    private String remindStartTime;
    private String repeatTimes;
    private String drugName;
    private String drugUnit;
    private String eatDesc;
    private String imageUrl;
    private String patientName;
    private String drugNumber;
    private String eatReason;
    private String drugMethods;

    public Drug() {
    }

    /** 从药品名称新建 */
    public Drug(DrugNameInfoList.DrugNameInfo info) {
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
