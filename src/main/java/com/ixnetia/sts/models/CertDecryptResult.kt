/*
 * Carries a result code, message and decrypted text from a decryption step.
 */
package com.ixnetia.sts.models

/**
 * description:证书解密返回
 */
class CertDecryptResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    /**
     * Stays an empty string, not null, when the two-argument constructor is used.
     */
    var decryptData: String = ""

    constructor(resultCode: Int, resultMsg: String,decryptData:String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.decryptData = decryptData
    }

    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }
}
