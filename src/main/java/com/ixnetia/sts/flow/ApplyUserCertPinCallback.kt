/*
 * Handles the result of a certificate check for a user who supplies a PIN. On 10502 it calls
 * ApplyCertFlow.submitApplyWithPin with the stored PIN, biometric flag, user info and callback.
 * Otherwise it answers the callback right away with the check's code and message, plus the cached
 * certificates when the code is 10503.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.ApplyCertFlow
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsCacheUtil

class ApplyUserCertPinCallback: (CommonResult) -> Unit {

    private var activity: Activity
    /**
     * The PIN and biometricFlag are read only in the 10502 branch and are passed on unchanged; for
     * other codes they are not used.
     */
    private var pin: String
    private var biometricFlag: Boolean
    private var stsUserInfo: StsUserInfo
    private var callback: (ApplyCertResult) -> Unit

    constructor(activity: Activity,
                pin: String,
                biometricFlag: Boolean,
                stsUserInfo: StsUserInfo,
                callback: (ApplyCertResult) -> Unit) : super() {
        this.activity = activity
        this.pin =pin
        this.biometricFlag = biometricFlag
        this.stsUserInfo = stsUserInfo
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10502){ // 没有证书
            ApplyCertFlow.submitApplyWithPin(activity, pin, biometricFlag, stsUserInfo, callback)
        } else{
            // In this branch the callback is invoked exactly once by this class; in the 10502
            // branch it is handed to ApplyCertFlow and this class never calls it.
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
