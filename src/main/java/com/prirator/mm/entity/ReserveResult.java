package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class ReserveResult implements Serializable {
    private String pltPreRegisterFlow;
    private List<Tips> tips;

    public String getPltPreRegisterFlow() {
        return pltPreRegisterFlow;
    }

    public void setPltPreRegisterFlow(String pltPreRegisterFlow) {
        this.pltPreRegisterFlow = pltPreRegisterFlow;
    }

    public List<Tips> getTips() {
        return tips;
    }

    public void setTips(List<Tips> tips) {
        this.tips = tips;
    }
}
