/*
 * Reply to an ECG report state update, holding only the status code and message, both read through
 * getters.
 */
package com.prirator.jtys.familydoctor.service.entity;

import java.io.Serializable;

/**
 * 更新心电报告状态的应答
 */
public class UpdateEcgReportInfo implements Serializable {

    private int resultStatus;

    private String msg;

    public int getResultStatus() {
        return resultStatus;
    }

    public String getMsg() {
        return msg;
    }
}
