/*
 * One billing record as shown in the paid or unpaid list of PayCostBean. It holds hospital,
 * department, patient, card and invoice fields as strings, its line items in detailList, and a
 * fold flag. Only totalFee has a numeric view, through gitTotalFee. Every other value is stored
 * and returned exactly as set, with no checks.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.List;


public class PayCostDetailForDisplay implements Serializable {
    /**
     * Line items of this record, stored by reference. It stays null unless a list is set, because
     * nothing here creates an empty one.
     */
    private List<PayItemDetail> detailList;
    /**
     * A plain boolean that is false until setFold is called; no other field in this class reads or
     * changes it.
     */
    private boolean fold;
    private String hospitalName;
    private String invoiceNo;
    private String transDate;
    private String departmentName;
    private String hospitalCode;
    private String preNo;
    /**
     * The total is kept as text; gitTotalFee is the only place it is read as a number.
     */
    private String totalFee;
    private String cardNo;
    private String cardNoType;
    private String expertName;
    /**
     * These flags are plain strings; this class never interprets their values.
     */
    private String openSiFlag;
    private String patientId;
    private String patientName;
    private String useSdkFlag;
    private String verifyFlag;
    private String userId;
    private String departmentId;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /** 总金额（元），无金额为 0 */
    public double gitTotalFee() {
        // A null or non-numeric total is caught and yields 0, so a record with no total looks the
        // same as one that totals 0. For example, "12.5" gives 12.5.
        try {
            return Double.parseDouble(totalFee);
        } catch (Exception e) {
            return 0;
        }
    }

    public List<PayItemDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<PayItemDetail> detailList) {
        this.detailList = detailList;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getPreNo() {
        return preNo;
    }

    public void setPreNo(String preNo) {
        this.preNo = preNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNoType() {
        return cardNoType;
    }

    public void setCardNoType(String cardNoType) {
        this.cardNoType = cardNoType;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getOpenSiFlag() {
        return openSiFlag;
    }

    public void setOpenSiFlag(String openSiFlag) {
        this.openSiFlag = openSiFlag;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getUseSdkFlag() {
        return useSdkFlag;
    }

    public void setUseSdkFlag(String useSdkFlag) {
        this.useSdkFlag = useSdkFlag;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
