/*
 * Reacts to a CommonResult from an earlier step: code 10503 runs StsApi.preprocess, and only a
 * preprocess code of 1 goes on to CertLoginFlow.startLogin; every other outcome reaches callback
 * as a CertLoginResult with the same code and message.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.CertLoginFlow
import com.ixnetia.sts.models.CertLoginResult
import com.ixnetia.sts.models.CommonResult

internal class CertLoginRetry(
    private val activity: Activity,
    private val pn: String,
    private val data: String,
    private val dataFormat: String,
    private val dataType: String,
    private val callback: (CertLoginResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            StsApi.preprocess(activity, pn) { result ->
                if (result.resultCode == 1) {
                    // The preprocess result is handed to the login flow together with the stored
                    // data, format and type.
                    CertLoginFlow.startLogin(activity, data, dataFormat, dataType, pn, callback, result)
                } else { // 预处理失败
                    callback(CertLoginResult(result.resultCode, result.resultMsg))
                }
            }
        } else {
            callback(CertLoginResult(it.resultCode, it.resultMsg))
        }
    }
}
