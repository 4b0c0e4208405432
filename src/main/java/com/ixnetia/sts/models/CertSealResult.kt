/*
 * Carries a seal application's result code, message and token as mutable fields with zero or
 * empty-string defaults.
 */
package com.ixnetia.sts.models

/**
 * description:印章申请返回
 */
class CertSealResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var token: String = ""

    constructor(resultCode: Int, resultMsg: String,token:String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.token = token
    }

    /**
     * Leaves token as an empty string rather than null.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }
}
