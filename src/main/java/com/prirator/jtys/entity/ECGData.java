/*
 * Holds one ECG report: the request time, diagnosis time, diagnosis text, report time and final
 * report text, all as strings. It is Serializable for passing between screens.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 心电报告
 */
public class ECGData implements Serializable {

    private String requestTime;
    private String diagTime;
    private String diagnosis;
    private String ecgReportTime;
    private String finalEcgReport;

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getDiagTime() {
        return diagTime;
    }

    public void setDiagTime(String diagTime) {
        this.diagTime = diagTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * The accessors write ECG in capitals while the field is ecgReportTime. Under JavaBeans naming
     * the property is ECGReportTime, whereas a field-based mapper sees ecgReportTime.
     */
    public String getECGReportTime() {
        return ecgReportTime;
    }

    public void setECGReportTime(String ecgReportTime) {
        this.ecgReportTime = ecgReportTime;
    }

    /**
     * Same naming split: the property is FinalECGReport, while the field is finalEcgReport.
     */
    public String getFinalECGReport() {
        return finalEcgReport;
    }

    public void setFinalECGReport(String finalEcgReport) {
        this.finalEcgReport = finalEcgReport;
    }
}
