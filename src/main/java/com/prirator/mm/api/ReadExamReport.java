/*
 * Marks exam reports as read for the patient with the given ID number.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 阅读检查报告
 */
public class ReadExamReport extends BaseHttp {
    /**
     * 患者身份证号
     */
    public String patientIdNo;

    public ReadExamReport(String patientIdNo) {
        this.patientIdNo = patientIdNo;
    }
}
