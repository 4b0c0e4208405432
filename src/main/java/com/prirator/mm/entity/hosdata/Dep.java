/*
 * Serializable department record holding a sortLetters string, a departmentId and a
 * departmentName. Each value is a plain string set and read through getters and setters, with no
 * checks or conversions, and any field never set reads null.
 */
package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class Dep implements Serializable {
    private String sortLetters;
    private String departmentId;
    private String departmentName;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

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
}
