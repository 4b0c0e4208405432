package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class PatientInfo implements Serializable {
    private String patientID;
    private String patientName;
    private String patientPhoneNum;
    private String guarderIdNo;
    private String showPatientID;
    private String showPatientPhoneNum;
    private String cardFlag;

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

    public String getShowPatientID() {
        return showPatientID;
    }

    public void setShowPatientID(String showPatientID) {
        this.showPatientID = showPatientID;
    }

    public String getShowPatientPhoneNum() {
        return showPatientPhoneNum;
    }

    public void setShowPatientPhoneNum(String showPatientPhoneNum) {
        this.showPatientPhoneNum = showPatientPhoneNum;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }
}
