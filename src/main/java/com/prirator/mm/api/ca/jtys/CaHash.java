/*
 * Carries two request values, agreementId and imgPath, which the constructor sets together in the
 * order the class comment lists them. It declares Rsp as a plain getter-and-setter holder for the
 * returned hash and pdfId, and it does not override toUrl.
 */
package com.prirator.mm.api.ca.jtys;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 请求结构
 *   agreementId  	  	String
 *   imgPath		  	String
 * 返回结构
 *   hash  	  	String
 *   pdfId 		  	String
 * */
public class CaHash extends BaseHttp {
    public String agreementId;
    public String imgPath;

    public CaHash(String agreementId, String imgPath) {
        this.agreementId = agreementId;
        this.imgPath = imgPath;
    }

    public static class Rsp {
        private String hash;
        private String pdfId;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getPdfId() {
            return pdfId;
        }

        public void setPdfId(String pdfId) {
            this.pdfId = pdfId;
        }
    }
}
