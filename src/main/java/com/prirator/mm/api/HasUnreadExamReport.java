/*
 * Asks whether unread exam reports exist, for one patient's ID number or, when left null, for all
 * patients.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 判断是否有未读的检查报告信息
 */
public class HasUnreadExamReport extends BaseHttp {

    /**
     * 患者身份证号可空如果不传递
     * 则全部
     */
    public String patientIdNo;

    public HasUnreadExamReport(String patientIdNo) {
        this.patientIdNo = patientIdNo;
    }
}
