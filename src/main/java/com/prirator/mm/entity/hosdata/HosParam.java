/*
 * Table row holding one parameter value for a hospital as three strings: hospital code, parameter
 * code and value. Like Hos, it extends BaseDB and returns CommonDB from upgrade, so both tables
 * get their IDbinfo the same way.
 */
package com.prirator.mm.entity.hosdata;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

/**
 * 医院参数（本地表 HosParam：医院、参数编码、参数值）
 */
public class HosParam extends BaseDB {
    private String hospitalCode;
    private String paramCode;
    private String paramValue;

    @Override
    public IDbinfo upgrade() {
        return new CommonDB();
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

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
