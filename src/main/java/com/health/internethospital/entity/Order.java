/*
 * Holds one registration order's summary as plain strings: the register flow, the hospital's
 * pickup number, consult type name, schedule date, total price and a need-pay flag. Every getter
 * turns an unset (null) field into an empty string, so callers can call string methods on the
 * result without a null check. Setters store the value as given, null included.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * Turns off IDE inspection warnings about nullability annotations and about members that no code
 * here calls.
 */
@SuppressWarnings({"NullableProblems", "unused"})
public class Order implements Serializable {
    private String registerFlow;//挂号流水号
    private String registerOrder;//医院领取序号
    private String consultType;//咨询类型名称
    private String schDate;//排班日期
    private String totalPrice;//费用总额
    private String needPay;//是否需要支付

    public String getRegisterFlow() {
        return registerFlow == null ? "" : registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    public String getRegisterOrder() {
        return registerOrder == null ? "" : registerOrder;
    }

    public void setRegisterOrder(String registerOrder) {
        this.registerOrder = registerOrder;
    }

    public String getConsultType() {
        return consultType == null ? "" : consultType;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public String getSchDate() {
        return schDate == null ? "" : schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNeedPay() {
        return needPay == null ? "" : needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }
}
