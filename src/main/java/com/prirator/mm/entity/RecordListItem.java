/*
 * Summarises one medical record for a list (record id, hospital name and code, department, doctor,
 * treatment time and the doctor's suggestion), all as serializable strings.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class RecordListItem implements Serializable {
    /**
     * recordId and hosCode are the identifiers here; the remaining fields are display text.
     */
    private String recordId;
    private String deptName;
    private String docName;
    private String hosName;
    /**
     * The treatment time is a string, so list order is set by whoever builds the list, not by this
     * class.
     */
    private String treatmentTime;
    /**
     * MyRecordDetail has a field of the same name, but the two values are not linked; changing one
     * does not change the other.
     */
    private String doctorSug;
    private String hosCode;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }

    public String getDoctorSug() {
        return doctorSug;
    }

    public void setDoctorSug(String doctorSug) {
        this.doctorSug = doctorSug;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }
}
