/*
 * Serializable holder for a certificate login's code, message, signature data, signing certificate
 * and token.
 */
package com.ixnetia.sts.models

import java.io.Serializable

/**
 * description:证书登录返回结果
 */
class CertLoginResult() : Serializable {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var signData: String = ""
    var signCert: String = ""
    var token: String = ""

    /**
     * Leaves signData, signCert and token as empty strings rather than null.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    /**
     * All three trailing arguments are strings, so the compiler cannot catch them passed in the
     * wrong order.
     */
    constructor(resultCode: Int, resultMsg: String,signData:String, signCert: String,token:String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.signData = signData
        this.signCert =signCert
        this.token = token
    }
}
