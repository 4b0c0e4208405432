/*
 * Carries a result code, message and encrypted text from an encryption step.
 */
package com.ixnetia.sts.models

/**
 * description:证书加密返回
 */
class CertEncryptResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    /**
     * Remains an empty string, not null, unless the three-argument constructor sets it.
     */
    var encryptData: String = ""

    constructor(resultCode: Int, resultMsg: String,encryptData: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.encryptData = encryptData
    }

    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }
}
