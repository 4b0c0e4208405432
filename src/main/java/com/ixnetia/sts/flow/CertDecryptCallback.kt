/*
 * Runs a certificate decryption in two asynchronous steps after a certificate check. A 10503
 * result triggers StsApi.preprocess for the stored pn. A preprocess result of 1 then starts
 * CertDecryptFlow with the stored data, format, type and callback, plus the preprocess result
 * itself. Any other outcome at either step reaches the callback as a CertDecryptResult carrying
 * that step's code and message.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.CertDecryptFlow
import com.ixnetia.sts.models.CertDecryptResult
import com.ixnetia.sts.models.CommonResult

class CertDecryptCallback : (CommonResult) -> Unit {

    private var activity: Activity
    private var pn: String
    private var decData: String
    private var dataFormat: String
    private var dataType: String
    private var callback: (CertDecryptResult) -> Unit

    constructor(activity: Activity,
                pn: String,
                decData: String,
                dataFormat: String,
                dataType: String,
                callback: (CertDecryptResult) -> Unit) : super() {
        this.activity = activity
        this.pn = pn
        this.decData = decData
        this.dataFormat = dataFormat
        this.dataType = dataType
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10503){ // 有证书
            StsApi.preprocess(activity, pn) { preprocessedResult ->
                if (preprocessedResult.resultCode == 1) {
                    CertDecryptFlow.startDecrypt(activity,
                        decData, dataFormat, dataType, callback, preprocessedResult)
                } else{
                    callback.invoke(CertDecryptResult(preprocessedResult.resultCode, preprocessedResult.resultMsg))
                }
            }
        } else{
            // 10502 also ends here, reported like any other code other than 10503.
            callback.invoke(CertDecryptResult(it.resultCode, it.resultMsg))
        }
    }
}
