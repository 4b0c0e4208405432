/*
 * Immutable pair of a signing-group type id and its display name, both set once by the constructor
 * and only read through the two getters.
 */
package com.prirator.jtys.entity;

/**
 * 签约人群类型
 */
public class PatientTypeId {

    private String patientTypeId;
    private String typeName;

    public String getPatientTypeId() {
        return patientTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public PatientTypeId(String patientTypeId, String typeName) {
        this.patientTypeId = patientTypeId;
        this.typeName = typeName;
    }
}
