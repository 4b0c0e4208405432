/*
 * Fetches the hash to be signed for a data serial number and ID number. Rsp returns the hash and
 * the signature-image ID.
 */
package com.prirator.mm.api.ca;

import com.cynerio.newlib.http.BaseHttp;

/**
 * CA认证
 * 获取待签名的hash
 */
public class CasignHash extends BaseHttp {
    /**
     * 待签名的数据流水号
     */
    public String pdfFlow;
    public String idNo;

    public CasignHash(String pdfFlow, String idNo) {
        this.pdfFlow = pdfFlow;
        this.idNo = idNo;
    }

    /**
     * caHash is the value to sign. pdfId names the signature image, and Casign takes a pdfId of
     * the same name.
     */
    public static class Rsp {
        /**
         * 待签名的hash
         */
        private String caHash;
        /**
         * 待签名签章图片的id
         */
        private String pdfId;

        public String getCaHash() {
            return caHash;
        }

        public void setCaHash(String caHash) {
            this.caHash = caHash;
        }

        public String getPdfId() {
            return pdfId;
        }

        public void setPdfId(String pdfId) {
            this.pdfId = pdfId;
        }
    }
}
