package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class ReportDetail implements Serializable {
    // TODO `collectFlag() | collectFlag(boolean)`
    private String flow;

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
