/*
 * Carries the fields of a family-doctor sign-up request. CompleteUserInfoActivity fills it through
 * these setters from its form and the chosen doctor, then calls the post method inherited from
 * BaseHttp with a callback.
 */
package com.prirator.jtys.api.sign;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 申请签约家庭医生
 */
public class ApplySign extends BaseHttp {
    /**
     * userId and userName are filled from the DocInfo of the doctor being applied to, not from the
     * applicant.
     */
    private String userId;
    private String userName;
    private String rSexId;
    private String rName;
    private String rPhone;
    /**
     * Filled as yyyy-MM-dd, derived by the activity from the ID number text.
     */
    private String rBirth;
    private String rId;
    private String rAddress;
    /**
     * The remaining fields are public and have setters only. workUnit receives "1", "2" or "3"
     * from the work-unit picker, and patientTypeId comes from the grid adapter's selection.
     */
    public String patientTypeId;
    /**
     * Filled from the stored patient ID of the selected user, while rId receives the form's ID
     * text upper-cased.
     */
    public String originalId;
    public String workUnit;
    public String unitName;
    public String unitAddress;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getrSexId() {
        return rSexId;
    }

    public void setrSexId(String rSexId) {
        this.rSexId = rSexId;
    }

    public String getrName() {
        return rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public String getrPhone() {
        return rPhone;
    }

    public void setrPhone(String rPhone) {
        this.rPhone = rPhone;
    }

    public String getrBirth() {
        return rBirth;
    }

    public void setrBirth(String rBirth) {
        this.rBirth = rBirth;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getrAddress() {
        return rAddress;
    }

    public void setrAddress(String rAddress) {
        this.rAddress = rAddress;
    }

    public void setPatientTypeId(String patientTypeId) {
        this.patientTypeId = patientTypeId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }
}
