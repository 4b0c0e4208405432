package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class ReserveResult implements Serializable {
    private String pltPreRegisterFlow;
    private String tips;

    public String getPltPreRegisterFlow() {
        return pltPreRegisterFlow;
    }

    public void setPltPreRegisterFlow(String pltPreRegisterFlow) {
        this.pltPreRegisterFlow = pltPreRegisterFlow;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
