/*
 * Payment detail line holding a method code, its name and a fee string. The Stale-based
 * constructor fills the code and name from an OrderPayconfig.Stale constant, the same way
 * OrderPayconfig does.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 支付明细：支付方式和金额（分）
 */
public class OrderPaydetail implements Serializable {

    private String payType;
    private String payName;
    /** 金额，单位分 */
    private String payFee;

    public OrderPaydetail() {
    }

    public OrderPaydetail(OrderPayconfig.Stale stale, String payFee) {
        this.payType = stale.getPayType();
        this.payName = stale.name();
        this.payFee = payFee;
    }

    public String gitPayName() {
        // A null name yields empty text, so display code never sees null.
        return payName == null ? "" : payName;
    }

    /** 金额（分），无金额为 0 */
    public float gitPayFeeF() {
        // A null or non-numeric fee is caught and yields 0, so "1250" gives 1250.0 and "abc" gives
        // 0.0.
        try {
            return Float.parseFloat(payFee);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }
}
