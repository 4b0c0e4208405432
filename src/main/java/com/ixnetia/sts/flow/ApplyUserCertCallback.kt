/*
 * Handles the result of a certificate check for a user. On 10502 the stored user info and callback
 * go to ApplyCertFlow.submitApply, and this class does not call the callback itself. On any other
 * code it builds one ApplyCertResult and invokes the callback, adding the cached certificates only
 * for 10503.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.ApplyCertFlow
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsCacheUtil

/**
 * The class is itself the function type (CommonResult) -> Unit, so an instance can be handed
 * directly to any code that reports a CommonResult.
 */
class ApplyUserCertCallback : (CommonResult) -> Unit {

    private var activity: Activity
    private var stsUserInfo: StsUserInfo
    private var callback: (ApplyCertResult) -> Unit

    constructor(activity: Activity,
                stsUserInfo: StsUserInfo,
                callback: (ApplyCertResult) -> Unit) : super() {
        this.activity = activity
        this.stsUserInfo = stsUserInfo
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10502){ // 没有证书
            ApplyCertFlow.submitApply(activity, stsUserInfo, callback)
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
