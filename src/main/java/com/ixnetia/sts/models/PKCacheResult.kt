/*
 * Carries the result code, message and token returned for writing, reading or erasing a personal
 * code.
 */
package com.ixnetia.sts.models

/**
 * description:个人码写入、读取、擦除返回结果
 */
class PKCacheResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var token: String = ""

    /**
     * Leaves token as an empty string rather than null.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    constructor(resultCode: Int, resultMsg: String,token:String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.token = token
    }
}
