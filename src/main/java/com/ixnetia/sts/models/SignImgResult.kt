/*
 * Carries the outcome of a signing call: a result code where 0 means success, a message, and
 * optional image bytes, with three constructors for empty, error-only and full results.
 */
package com.ixnetia.sts.models

/**
 * 签名结果
 * @param resultCode 错误码。0为成功，非0为失败。
 * @param resultMsg 错误原因。
 * @param signImg 签名图片。
 */
class SignImgResult {
    var resultCode: Int = 0
    var resultMsg = ""
    var signImg: ByteArray? = null

    constructor(){}

    constructor(resultCode:Int,resultMsg:String){
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    constructor(resultCode:Int, resultMsg:String, signImg:ByteArray?){
        this.resultCode = resultCode
        this.resultMsg = resultMsg
        this.signImg = signImg
    }

    // 打印结果
    override fun toString(): String {
        // The image is printed as its full list of byte values, or as null when no image is set.
        var stringBuilder:StringBuilder = StringBuilder()
            .append("resultCode = ").append(this.resultCode)
            .append(";  resultMsg = ").append(this.resultMsg)
            .append("; signImg = ").append(this.signImg?.contentToString())

        return stringBuilder.toString();
    }
}
