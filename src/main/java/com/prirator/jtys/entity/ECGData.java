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

    public String getDiagTime() {
        return diagTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getECGReportTime() {
        return ecgReportTime;
    }

    public String getFinalECGReport() {
        return finalEcgReport;
    }
}
