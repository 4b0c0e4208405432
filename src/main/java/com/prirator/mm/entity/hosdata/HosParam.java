package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class HosParam implements Serializable {
    private String paramCode;
    private String paramValue;

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
