/*
 * Carries a signing step's code, message, signature data, signing certificate and token.
 */
package com.ixnetia.sts.models

/**
 * description:证书签名返回
 */
class CertSignResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var signData: String = ""
    var signCert: String = ""
    var token: String = ""

    /**
     * Leaves signData, signCert and token as empty strings.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    /**
     * The three trailing strings share a type, so order mistakes still compile.
     */
    constructor(resultCode: Int, resultMsg: String,signData:String, signCert: String,token:String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.signData = signData
        this.signCert =signCert
        this.token = token
    }
}
