/*
 * Serializable department record that also carries the hospitalCode and hospitalName of the
 * hospital it belongs to, so one object is enough to show a department with its hospital. All four
 * values are plain strings stored and returned as set, with no checks, and any field never set
 * reads null.
 */
package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class DepBaidu implements Serializable {
    private String departmentId;
    private String departmentName;
    private String hospitalCode;
    private String hospitalName;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
