/*
 * Carries the four request values pdfId, signCert, signData and agreementId, which the constructor
 * fills in that order. Unlike CaHash it declares no response type, and like CaHash it does not
 * override toUrl.
 */
package com.prirator.mm.api.ca.jtys;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 请求结构
 *   pdfId      String
 *   signCert  	String
 *   signData		String
 *   agreementId	String
 * */
public class CaSign extends BaseHttp {
    public String pdfId;
    public String signCert;
    public String signData;
    public String agreementId;

    public CaSign(String pdfId, String signCert, String signData, String agreementId) {
        this.pdfId = pdfId;
        this.signCert = signCert;
        this.signData = signData;
        this.agreementId = agreementId;
    }
}
