/*
 * Holds a certificate application's outcome in mutable, serializable fields. The longer
 * constructors also set both certificates, the certificate info and one of the user, company or
 * StsVHInfo objects; the other two stay null.
 */
package com.ixnetia.sts.models

import java.io.Serializable

/**
 * description:证书申请返回结果
 */
class ApplyCertResult() : Serializable {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var enCert: String = ""
    var signCert: String = ""
    /**
     * Java serialization of this object works only if each non-null info object set here is itself
     * Serializable.
     */
    var stsCertInfo: StsCertInfo? = null
    var stsUserInfo: StsUserInfo? = null
    var stsCompanyInfo: StsCompanyInfo? = null
    var stsVHInfo: StsVHInfo? = null

    /**
     * Certificates stay empty and all four info fields stay null.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    /**
     * These three constructors differ only in their last parameter type, so passing a bare null
     * there is ambiguous; cast it, e.g. null as StsUserInfo?.
     */
    constructor(
        resultCode: Int,
        resultMsg: String,
        enCert: String,
        signCert: String,
        stsCertInfo: StsCertInfo?,
        stsUserInfo: StsUserInfo?
    ) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.enCert = enCert
        this.signCert = signCert
        this.stsCertInfo = stsCertInfo
        this.stsUserInfo = stsUserInfo
    }

    constructor(
        resultCode: Int,
        resultMsg: String,
        enCert: String,
        signCert: String,
        stsCertInfo: StsCertInfo?,
        stsCompanyInfo: StsCompanyInfo?
    ) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.enCert = enCert
        this.signCert = signCert
        this.stsCertInfo = stsCertInfo
        this.stsCompanyInfo = stsCompanyInfo
    }

    constructor(
        resultCode: Int,
        resultMsg: String,
        enCert: String,
        signCert: String,
        stsCertInfo: StsCertInfo?,
        stsVHInfo: StsVHInfo?
    ) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.enCert = enCert
        this.signCert = signCert
        this.stsCertInfo = stsCertInfo
        this.stsVHInfo = stsVHInfo
    }
}
