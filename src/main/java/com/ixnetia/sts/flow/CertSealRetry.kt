/*
 * Reacts to a CommonResult from an earlier step: code 10503 runs StsApi.preprocess, and a
 * preprocess code of 1 starts CertSealFlow.startSeal with that preprocess result; otherwise the
 * code and message go to callback as a CertSealResult.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.CertSealFlow
import com.ixnetia.sts.models.CertSealResult
import com.ixnetia.sts.models.CommonResult

internal class CertSealRetry(
    private val activity: Activity,
    private val pn: String,
    private val callback: (CertSealResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            StsApi.preprocess(activity, pn) { result ->
                if (result.resultCode == 1) {
                    CertSealFlow.startSeal(activity, pn, callback, result)
                } else {
                    callback(CertSealResult(result.resultCode, result.resultMsg))
                }
            }
        } else {
            // Codes other than 10503 skip preprocessing entirely.
            callback(CertSealResult(it.resultCode, it.resultMsg))
        }
    }
}
