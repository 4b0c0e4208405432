/*
 * Holds one consultation queue entry: hospital, department, patient, schedule date and time
 * window, plus the current number and the queue size. Every field is a string, including the two
 * counts, and every getter returns an empty string in place of null, so screens can show any field
 * without null checks.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class ConsultQueue implements Serializable {
    /**
     * 医院名称
     */
    private String hosName;
    /**
     * 科室流水号
     */
    private String depFlow;

    /**
     * 科室代码
     */
    private String depCode;

    /**
     * 科室名称
     */
    private String depName;

    /**
     * 就诊人姓名
     */
    private String patientName;

    /**
     * 排班日期
     */
    private String schDate;

    /**
     * 起始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /*当前排号*/
    private String registerOrder;
    /*排队人数*/
    private String beforeNum;


    /**
     * The count of people ahead is stored as text; a caller doing arithmetic must parse it, and an
     * unset value comes back as "" rather than 0.
     */
    public String getBeforeNum() {
        return beforeNum == null ? "" : beforeNum;
    }

    public void setBeforeNum(String beforeNum) {
        this.beforeNum = beforeNum;
    }

    /**
     * The current number is also text; comparing two of them as strings orders "10" before "9", so
     * parse before comparing.
     */
    public String getRegisterOrder() {
        return registerOrder == null ? "" : registerOrder;
    }

    public void setRegisterOrder(String registerOrder) {
        this.registerOrder = registerOrder;
    }

    /**
     * Getter and setter order here differs from field order; nothing depends on that order.
     */
    public String getDepFlow() {
        return depFlow == null ? "" : depFlow;
    }

    public String getHosName() {
        return hosName == null ? "" : hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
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

    public String getPatientName() {
        return patientName == null ? "" : patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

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
}
