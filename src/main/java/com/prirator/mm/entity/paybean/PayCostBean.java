package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.List;


public class PayCostBean implements Serializable {
    private String paymentBody;
    private String unPaymentBody;

    public String getPaymentBody() {
        return paymentBody;
    }

    public void setPaymentBody(String paymentBody) {
        this.paymentBody = paymentBody;
    }

    public String getUnPaymentBody() {
        return unPaymentBody;
    }

    public void setUnPaymentBody(String unPaymentBody) {
        this.unPaymentBody = unPaymentBody;
    }
}
