/*
 * Serializable pair of a result code and message, with zero and an empty string as defaults.
 */
package com.ixnetia.sts.models

import java.io.Serializable

/**
 * description:通用返回结果
 */
class CommonResult() : Serializable {
    var resultCode: Int = 0
    var resultMsg: String = ""

    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }
}
