/*
 * Wraps one schedule date string; the field starts empty, the constructor overwrites it, and
 * getClinicDate maps null back to empty.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class ClinicDate implements Serializable {

    /**
     * 排班日期
     */
    private String clinicDate = "";

    public ClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getClinicDate() {
        return clinicDate == null ? "" : clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }
}
