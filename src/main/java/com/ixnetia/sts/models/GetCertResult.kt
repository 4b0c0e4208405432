/*
 * Carries a certificate lookup's code, message, both certificate strings and the certificate info.
 */
package com.ixnetia.sts.models

/**
 * description:获取证书返回
 */
class GetCertResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var enCert: String = ""
    var signCert: String = ""
    /**
     * Null until the five-argument constructor sets it, and that constructor also accepts null.
     */
    var stsCertInfo: StsCertInfo? = null

    /**
     * Leaves both certificates empty and stsCertInfo null.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    constructor( resultCode: Int,
                 resultMsg: String,
                 enCert: String,
                 signCert: String,
                 stsCertInfo: StsCertInfo?) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.enCert = enCert
        this.signCert =signCert
        this.stsCertInfo = stsCertInfo
    }
}
