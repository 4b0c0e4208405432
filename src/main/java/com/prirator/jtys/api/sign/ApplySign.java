package com.prirator.jtys.api.sign;

/**
 * Only patientTypeId is public; the other fields have no accessors in this class.
 */
public class ApplySign {
    private String userId;
    private String userName;
    private String rSexId;
    private String rName;
    private String rPhone;
    private String rBirth;
    private String rId;
    private String rAddress;
    public String patientTypeId;
}
