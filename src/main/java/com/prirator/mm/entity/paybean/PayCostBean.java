/*
 * Groups billing records into two lists, paymentBody and unPaymentBody, each holding
 * PayCostDetailForDisplay entries. Both lists are stored by reference, and either one reads null
 * until it is set.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.List;


public class PayCostBean implements Serializable {
    private List<PayCostDetailForDisplay> paymentBody;
    private List<PayCostDetailForDisplay> unPaymentBody;

    public List<PayCostDetailForDisplay> getPaymentBody() {
        return paymentBody;
    }

    public void setPaymentBody(List<PayCostDetailForDisplay> paymentBody) {
        this.paymentBody = paymentBody;
    }

    public List<PayCostDetailForDisplay> getUnPaymentBody() {
        return unPaymentBody;
    }

    public void setUnPaymentBody(List<PayCostDetailForDisplay> unPaymentBody) {
        this.unPaymentBody = unPaymentBody;
    }
}
