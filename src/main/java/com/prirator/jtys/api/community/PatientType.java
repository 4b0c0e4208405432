/*
 * Request for the signed-population label of a person given by ID number. The reply is a Res
 * holding the label's code and name.
 */
package com.prirator.jtys.api.community;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 摘       要：获取签约人群标识
 */
public class PatientType extends BaseHttp {
    public String idNo;

    public PatientType(String idNo) {
        this.idNo = idNo;
    }

    /**
     * Response body: typeNo is the label's code and typeName its display text.
     */
    public static class Res {
        private String typeNo;
        private String typeName;

        public String getTypeNo() {
            return typeNo;
        }

        public void setTypeNo(String typeNo) {
            this.typeNo = typeNo;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
