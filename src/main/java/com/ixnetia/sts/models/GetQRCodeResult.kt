/*
 * Carries a result code, message and QR code string.
 */
package com.ixnetia.sts.models

/**
 * description:获取二维码返回
 */
class GetQRCodeResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    var qrCode: String = ""

    /**
     * Leaves qrCode as an empty string rather than null.
     */
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    constructor(resultCode: Int, resultMsg: String,qrCode: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.qrCode = qrCode
    }
}
