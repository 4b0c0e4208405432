/*
 * Holds the fields returned for a payment step: a settlement confirm URL and a random value with
 * its key. Each getter gives "" instead of null, so an unset URL has to be detected with isEmpty()
 * rather than a null check.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class OrderPay implements Serializable {
    //确认签名地址
    private String settleConfirmUrl;
    //随机数的key
    private String randomKey;
    //随机数
    private String randomValue;

    public String getSettleConfirmUrl() {
        return settleConfirmUrl == null ? "" : settleConfirmUrl;
    }

    public void setSettleConfirmUrl(String settleConfirmUrl) {
        this.settleConfirmUrl = settleConfirmUrl;
    }

    public String getRandomKey() {
        return randomKey == null ? "" : randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public String getRandomValue() {
        return randomValue == null ? "" : randomValue;
    }

    public void setRandomValue(String randomValue) {
        this.randomValue = randomValue;
    }
}
