/*
 * Submits a CA digital-certificate signature: the certificate, the signed data, the
 * signature-image ID and the data serial number.
 */
package com.prirator.mm.api.ca;

import com.cynerio.newlib.http.BaseHttp;

/**
 * CA认证
 * 提交数字证书签名数据
 */
public class Casign extends BaseHttp {
    public String pdfId;
    public String signCert;
    public String signData;
    public String pdfFlow;

    public Casign(String pdfId, String signCert, String signData, String pdfFlow) {
        this.pdfId = pdfId;
        this.signCert = signCert;
        this.signData = signData;
        this.pdfFlow = pdfFlow;
    }
}
