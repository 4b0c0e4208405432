/*
 * Handles the result of a certificate check for a qcid. On 10502 it starts
 * ApplyCertFlow3.applyCert with the stored qcid and callback. Every other code is answered
 * immediately with an ApplyCertResult, which carries the cached certificates only when the code is
 * 10503.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.ApplyCertFlow3
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil

class QcidCertCallback : (CommonResult) -> Unit {

    private var activity: Activity
    /**
     * The qcid is read only when the check returns 10502.
     */
    private var qcid: String
    private var callback: (ApplyCertResult) -> Unit

    constructor(activity: Activity,
                qcid: String,
                callback: (ApplyCertResult) -> Unit) : super() {
        this.activity = activity
        this.qcid = qcid
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10502){ // 没有证书
            ApplyCertFlow3.applyCert(activity, qcid, callback)
        } else{
            val result = ApplyCertResult()
            result.resultCode = it.resultCode
            result.resultMsg = it.resultMsg
            if(it.resultCode == 10503){ // 有证书
                result.signCert = StsCacheUtil.getSignCert(activity)
                result.enCert = StsCacheUtil.getEncCert(activity)
                result.stsCertInfo = StsCacheUtil.getSignCertInfo(activity)
            }
            callback.invoke(result)
        }
    }
}
