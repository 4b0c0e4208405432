/*
 * Payment option value with a code and a display name. It can be built from a constant of the
 * nested Stale enum, whose constant name becomes payName. Equality and hashing look only at
 * payType, so a set or a list lookup treats two options with the same code as one.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 医院开通的支付方式
 */
public class OrderPayconfig implements Serializable {

    /** 支付方式编码 */
    private String payType;
    private String payName;

    public OrderPayconfig() {
    }

    /**
     * For the single constant, payType becomes "3" and payName the constant's own name.
     */
    public OrderPayconfig(Stale stale) {
        this.payType = stale.getPayType();
        this.payName = stale.name();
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

    /** 支付方式相同即相等 */
    @Override
    public boolean equals(Object o) {
        // Returns false whenever this payType is null; payName plays no part in the comparison.
        return o instanceof OrderPayconfig && payType != null && payType.equals(((OrderPayconfig) o).payType);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: a hash built from payType alone, with 0 for a null code.
        return payType == null ? 0 : payType.hashCode();
    }

    /** 支付方式 */
    public enum Stale {
        支付宝("3");

        private final String payType;

        Stale(String payType) {
            this.payType = payType;
        }

        public String getPayType() {
            return payType;
        }
    }
}
