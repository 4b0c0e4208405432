/*
 * Reacts to a CommonResult from an earlier step: code 10503 runs StsApi.preprocess, and a
 * preprocess code of 1 starts CertSignFlow.startSign with the stored data, format, type and the
 * preprocess result; any other code reaches callback wrapped in a CertSignResult.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.CertSignFlow
import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.models.CommonResult

internal class CertSignRetry(
    private val activity: Activity,
    private val pn: String,
    private val data: String,
    private val dataFormat: String,
    private val dataType: String,
    private val callback: (CertSignResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            StsApi.preprocess(activity, pn) { result ->
                if (result.resultCode == 1) {
                    CertSignFlow.startSign(activity, data, dataFormat, dataType, pn, callback, result)
                } else { // 预处理失败
                    callback(CertSignResult(result.resultCode, result.resultMsg))
                }
            }
        } else {
            // Without preprocessing, the original code and message are kept as they arrived.
            callback(CertSignResult(it.resultCode, it.resultMsg))
        }
    }
}
