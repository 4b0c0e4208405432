/*
 * Carries one registration history record: cancellation details, hospital, department and doctor
 * identity, schedule slot, visit type, state, review flag, description, fee, consultation start
 * time and a remark. All fields are strings, and each getter returns "" in place of null, so a
 * partly filled record can be bound to display text without null checks. Setters keep whatever
 * they receive, so a null passed to a setter reads back as "". Being Serializable, a record can be
 * written and restored through Java serialization.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * Silences IDE warnings for nullability annotations and for accessors that no code here calls.
 */
@SuppressWarnings({"NullableProblems", "unused"})
public class OrderHis implements Serializable {
    //取消类型代码
    private String cancelTypeCode;
    //取消类型名称
    private String cancelTypeName;
    //病历号
    private String settledCode;
    //医院流水号
    private String hosFlow;
    //医院代码
    private String hosCode;
    //医院名称
    private String hosName;
    //医院图标
    private String hosImg;
    //科室流水号
    private String depFlow;
    //科室代码
    private String depCode;
    //科室名称
    private String depName;
    //医生流水号
    private String docFlow;
    //医生姓名
    private String docName;
    //医生头像
    private String docImg;
    //挂号流水号
    private String registerFlow;
    //排班日期
    private String schDate;
    //排班开始时间
    private String startTime;
    //排班结束时间
    private String endTime;
    //排班午别
    private String schType;
    //挂号序号
    private String registerNo;
    //就诊方式
    private String visitType;
    //挂号状态
    private String registerState;
    //是否评价
    private String isComment;
    //病情描述
    private String bqms;
    //挂号费
    private String price;
    //开始接诊时间
    private String singnStartTime;

    //备注
    private String remark;

    // The cancel type code and name are independent fields; neither setter updates the other.
    public String getCancelTypeCode() {
        return cancelTypeCode == null ? "" : cancelTypeCode;
    }

    public void setCancelTypeCode(String cancelTypeCode) {
        this.cancelTypeCode = cancelTypeCode;
    }

    public String getCancelTypeName() {
        return cancelTypeName == null ? "" : cancelTypeName;
    }

    public void setCancelTypeName(String cancelTypeName) {
        this.cancelTypeName = cancelTypeName;
    }

    public String getSettledCode() {
        return settledCode == null ? "" : settledCode;
    }

    public void setSettledCode(String settledCode) {
        this.settledCode = settledCode;
    }

    // Hospital identity is kept three ways (flow, code, name) plus an image, and each getter falls
    // back to "" on its own, so one can be empty while the others are filled.
    public String getHosFlow() {
        return hosFlow == null ? "" : hosFlow;
    }

    public void setHosFlow(String hosFlow) {
        this.hosFlow = hosFlow;
    }

    public String getHosCode() {
        return hosCode == null ? "" : hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName == null ? "" : hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosImg() {
        return hosImg == null ? "" : hosImg;
    }

    public void setHosImg(String hosImg) {
        this.hosImg = hosImg;
    }

    public String getDepFlow() {
        return depFlow == null ? "" : depFlow;
    }

    public void setDepFlow(String depFlow) {
        this.depFlow = depFlow;
    }

    public String getDepCode() {
        return depCode == null ? "" : depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getDepName() {
        return depName == null ? "" : depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    // Doctor flow, name and image follow the same pattern as the hospital and department fields:
    // independent strings, each with its own empty-string fallback.
    public String getDocFlow() {
        return docFlow == null ? "" : docFlow;
    }

    public void setDocFlow(String docFlow) {
        this.docFlow = docFlow;
    }

    public String getDocName() {
        return docName == null ? "" : docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocImg() {
        return docImg == null ? "" : docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getRegisterFlow() {
        return registerFlow == null ? "" : registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    // Date, start time, end time and half-day type are separate strings with no parsing or check,
    // so any time comparison is left to the caller, and an unset value reads as "".
    public String getSchDate() {
        return schDate == null ? "" : schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSchType() {
        return schType == null ? "" : schType;
    }

    public void setSchType(String schType) {
        this.schType = schType;
    }

    public String getRegisterNo() {
        return registerNo == null ? "" : registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getVisitType() {
        return visitType == null ? "" : visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    // Registration state is kept as raw text, and no list of allowed values is held here, so any
    // string is accepted.
    public String getRegisterState() {
        return registerState == null ? "" : registerState;
    }

    public void setRegisterState(String registerState) {
        this.registerState = registerState;
    }

    // The review flag is a string rather than a boolean, so an unset flag reads as "" and callers
    // must compare the text.
    public String getIsComment() {
        return isComment == null ? "" : isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getBqms() {
        return bqms == null ? "" : bqms;
    }

    public void setBqms(String bqms) {
        this.bqms = bqms;
    }

    // The fee is text, not a number; Double.parseDouble on the "" returned for an unset price
    // throws NumberFormatException.
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSingnStartTime() {
        return singnStartTime == null ? "" : singnStartTime;
    }

    public void setSingnStartTime(String singnStartTime) {
        this.singnStartTime = singnStartTime;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
