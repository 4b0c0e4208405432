/*
 * Lists the current user's data awaiting a signature, by ID number and signature date. Each Rsp
 * describes one item: patient details, sign status, type and the unique ID of the signature data.
 */
package com.prirator.mm.api.ca;

import com.cynerio.newlib.http.BaseHttp;

/**
 * CA认证
 * 查询当前用户待签名的数据列表
 */
public class UnsignLists extends BaseHttp {

    public String idNo;
    public String signatureDate;


    public UnsignLists(String idNo, String signatureDate) {
        this.idNo = idNo;
        this.signatureDate = signatureDate;
    }

    /**
     * All fields are raw strings from the response. Only getPdfTypeFormat maps a value to display
     * text.
     */
    public static class Rsp {
        /**
         * 数据创建时间
         */
        private String createDateTime;

        /**
         * 是否已签名
         */
        private String isSign;
        /**
         * 患者姓名
         */
        private String patientName;
        /**
         * 患者性别
         */
        private String patientSex;
        /**
         * 患者年龄
         */
        private String patientAge;
        /**
         * 0:医嘱
         * 1:处方
         */
        private String pdfType;
        /**
         * 签名数据的唯一ID
         */
        private String visitPdfFlow;

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getPdfType() {
            return pdfType;
        }

        public void setPdfType(String pdfType) {
            this.pdfType = pdfType;
        }

        /**
         * Maps "0" to the medical-order signature label and "1" to the prescription signature
         * label. Any other value returns null. pdfType must be non-null, because a Java switch on
         * a null String throws NullPointerException.
         */
        public String getPdfTypeFormat() {
            switch (pdfType){
                case "0":
                    return "医嘱签名";
                case "1":
                    return "处方签名";
                default:
                    return null;
            }
        }

        public String getVisitPdfFlow() {
            return visitPdfFlow;
        }

        public void setVisitPdfFlow(String visitPdfFlow) {
            this.visitPdfFlow = visitPdfFlow;
        }
    }
}
