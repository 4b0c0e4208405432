/*
 * Builds a reservation payload by copying hospital, department, doctor and patient fields from
 * four entities into public strings, and it is Serializable.
 */
package com.prirator.jtys.api.register;

import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.Department;
import com.prirator.jtys.entity.Doc;
import com.prirator.jtys.entity.Hos;
import com.cynerio.newlib.http.BaseHttp;

import java.io.Serializable;

public class CreateReservation extends BaseHttp implements Serializable {
    public String hosCode;
    public String hosName;
    public String depId;
    public String depName;
    public String docId;
    public String docName;
    public String rId;
    public String rName;
    public String rPhone;

    /**
     * Reads each value once, so later changes to the entities are not reflected, and any null
     * argument throws NullPointerException. depId takes the department code and rId the patient
     * ID.
     */
    public CreateReservation(Hos hos, Department department, Doc doc, CommonUser userInfo) {
        this.hosCode = hos.getHosCode();
        this.hosName = hos.getHosName();
        this.depId = department.getDepCode();
        this.depName = department.getDepName();
        this.docId = doc.getDocId();
        this.docName = doc.getDocName();
        this.rId = userInfo.getPatientID();
        this.rName = userInfo.getPatientName();
        this.rPhone = userInfo.getPatientPhoneNum();
    }
}
