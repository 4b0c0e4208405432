/*
 * Handles the result of a certificate check for a StsVHInfo holder. On 10502 it calls
 * ApplyCertFlow2.applyCert with the stored info and callback. Any other code is answered
 * immediately with an ApplyCertResult that holds the code and message, and also the cached
 * certificates when the code is 10503.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.ApplyCertFlow2
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsCacheUtil

class ApplyVhCertCallback : (CommonResult) -> Unit {

    private var activity: Activity
    private var stsVHInfo: StsVHInfo
    private var callback: (ApplyCertResult) -> Unit

    constructor(activity: Activity,
                stsVHInfo: StsVHInfo,
                callback: (ApplyCertResult) -> Unit) : super() {
        this.activity = activity
        this.stsVHInfo = stsVHInfo
        this.callback = callback
    }


    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10502){ // 没有证书
            ApplyCertFlow2.applyCert(activity, stsVHInfo, callback)
        } else{
            val result = ApplyCertResult()
            result.resultCode = it.resultCode
            result.resultMsg = it.resultMsg
            if(it.resultCode == 10503){ // 有证书
                // The three cached values are read from the activity when the result arrives, not
                // when this object was built.
                result.signCert = StsCacheUtil.getSignCert(activity)
                result.enCert = StsCacheUtil.getEncCert(activity)
                result.stsCertInfo = StsCacheUtil.getSignCertInfo(activity)
            }
            callback.invoke(result)
        }
    }
}
