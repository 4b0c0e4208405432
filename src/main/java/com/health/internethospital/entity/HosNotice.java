/*
 * Holds one hospital notice, either a sharing notice or a usage notice, with the notice content
 * and its create and modify times. All fields are strings, and each getter returns an empty string
 * in place of null.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * 外联获取医院分享通知、使用须知信息接口
 */
public class HosNotice implements Serializable {
    /**
     * 通知标识流水，1=分享，2=使用
     */
    private String consentFlow;

    /**
     * 医院标识流水号
     */
    private String hosFlow;

    /**
     * 通知内容
     */
    private String consentContent;

    /**
     * 创建日期
     */
    private String createDateTime;

    /**
     * 修改日期
     */
    private String modifyDateTime;

    /**
     * The kind is a string code, so test it with "1".equals(...) or "2".equals(...).
     */
    public String getConsentFlow() {
        return consentFlow == null ? "" : consentFlow;
    }

    public void setConsentFlow(String consentFlow) {
        this.consentFlow = consentFlow;
    }

    public String getHosFlow() {
        return hosFlow == null ? "" : hosFlow;
    }

    public void setHosFlow(String hosFlow) {
        this.hosFlow = hosFlow;
    }

    public String getConsentContent() {
        return consentContent == null ? "" : consentContent;
    }

    public void setConsentContent(String consentContent) {
        this.consentContent = consentContent;
    }

    /**
     * Times are kept as given text, never parsed; ordering them as strings works only if they
     * share one format.
     */
    public String getCreateDateTime() {
        return createDateTime == null ? "" : createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getModifyDateTime() {
        return modifyDateTime == null ? "" : modifyDateTime;
    }

    public void setModifyDateTime(String modifyDateTime) {
        this.modifyDateTime = modifyDateTime;
    }
}
