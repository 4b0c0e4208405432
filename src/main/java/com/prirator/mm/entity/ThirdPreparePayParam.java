/*
 * Wraps one third-party prepay amount, held as text.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

/**
 * 第三方支付预支付参数
 */
public class ThirdPreparePayParam implements Serializable {

    /** 第三方支付金额（分） */
    private String thirdPayFee;

    /**
     * There is no no-arg constructor, so the fee must be supplied when the object is built.
     */
    public ThirdPreparePayParam(String thirdPayFee) {
        this.thirdPayFee = thirdPayFee;
    }

    public String getThirdPayFee() {
        return thirdPayFee;
    }

    public void setThirdPayFee(String thirdPayFee) {
        this.thirdPayFee = thirdPayFee;
    }
}
