/*
 * Carries a health card reply: a success flag, a card link and a virtual card number, all strings.
 * Two getters map null to an empty string; the link getter does not.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * 健康卡信息
 */
public class HealthCard implements Serializable {
    /**
     * 是否成功
     */
    private String isSuccess;

    /**
     * 电子健康卡链接
     */
    private String healthCardUrl;

    /**
     * 虚拟卡号
     */
    private String virtualCardNum;

    public String getIsSuccess() {
        return isSuccess == null ? "" : isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Returns the field as stored, so this may be null.
     */
    public String getHealthCardUrl() {
        return healthCardUrl;
    }

    public void setHealthCardUrl(String healthCardUrl) {
        this.healthCardUrl = healthCardUrl;
    }

    public String getVirtualCardNum() {
        return virtualCardNum == null ? "" : virtualCardNum;
    }

    public void setVirtualCardNum(String virtualCardNum) {
        this.virtualCardNum = virtualCardNum;
    }
}
