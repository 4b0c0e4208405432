/*
 * Wraps one clinic date string, set through the setter or the one-argument constructor.
 */
package com.prirator.mm.entity.depschedule;

import java.io.Serializable;
import java.util.List;


public class ClinicDate implements Serializable {
    private String clinicDate;

    /**
     * Kept alongside the one-argument constructor so that a no-arg constructor still exists.
     */
    public ClinicDate() {
    }

    public ClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }
}
