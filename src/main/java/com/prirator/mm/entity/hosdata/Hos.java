package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class Hos implements Serializable {
    // TODO static getDistance(int)
    private String hospitalName;
    private String hospitalCode;
    private String isSupportReport;
    private String distanceFromUser;
    private String isSupportHospitalized;
    private String isSupportQueue;
    private String isSupportReg;
    private String isSupportListPay;
    private String appointCount;
    private String hosLoc;
    private String orgImgUrl;
    private String distanceFromUserToDispaly;
    private String hospitalAddress;
    private String supportListPay;

    public String getHospitalName() {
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

    public String getIsSupportReport() {
        return isSupportReport;
    }

    public void setIsSupportReport(String isSupportReport) {
        this.isSupportReport = isSupportReport;
    }

    public String getDistanceFromUser() {
        return distanceFromUser;
    }

    public void setDistanceFromUser(String distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
    }

    public String getIsSupportHospitalized() {
        return isSupportHospitalized;
    }

    public void setIsSupportHospitalized(String isSupportHospitalized) {
        this.isSupportHospitalized = isSupportHospitalized;
    }

    public String getIsSupportQueue() {
        return isSupportQueue;
    }

    public void setIsSupportQueue(String isSupportQueue) {
        this.isSupportQueue = isSupportQueue;
    }

    public String getIsSupportReg() {
        return isSupportReg;
    }

    public void setIsSupportReg(String isSupportReg) {
        this.isSupportReg = isSupportReg;
    }

    public String getIsSupportListPay() {
        return isSupportListPay;
    }

    public void setIsSupportListPay(String isSupportListPay) {
        this.isSupportListPay = isSupportListPay;
    }

    public String getAppointCount() {
        return appointCount;
    }

    public void setAppointCount(String appointCount) {
        this.appointCount = appointCount;
    }

    public String getHosLoc() {
        return hosLoc;
    }

    public void setHosLoc(String hosLoc) {
        this.hosLoc = hosLoc;
    }

    public String getOrgImgUrl() {
        return orgImgUrl;
    }

    public void setOrgImgUrl(String orgImgUrl) {
        this.orgImgUrl = orgImgUrl;
    }

    public String getDistanceFromUserToDispaly() {
        return distanceFromUserToDispaly;
    }

    public void setDistanceFromUserToDispaly(String distanceFromUserToDispaly) {
        this.distanceFromUserToDispaly = distanceFromUserToDispaly;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getSupportListPay() {
        return supportListPay;
    }

    public void setSupportListPay(String supportListPay) {
        this.supportListPay = supportListPay;
    }
}
