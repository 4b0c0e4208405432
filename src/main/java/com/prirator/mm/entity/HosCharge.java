/*
 * Carries two string values, a business type and a zyFlow value, as plain serializable state;
 * nothing here checks or combines them.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class HosCharge implements Serializable {
    private String businessType;
    private String zyFlow;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getZyFlow() {
        return zyFlow;
    }

    public void setZyFlow(String zyFlow) {
        this.zyFlow = zyFlow;
    }
}
