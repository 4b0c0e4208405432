/*
 * Handles the result of a certificate check for a company. A 10502 result starts a new application
 * through CertApplier with the stored activity, company info and callback. Any other result is
 * answered at once with an ApplyCertResult, which for 10503 also carries the signing certificate,
 * encryption certificate and certificate info cached for that activity.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.CertApplier
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.util.StsCacheUtil

class ApplySignCertCallback : (CommonResult) -> Unit {
    private var activity: Activity
    private var stsCompanyInfo: StsCompanyInfo
    private var callback: (ApplyCertResult) -> Unit

    constructor(activity: Activity,
                stsCompanyInfo: StsCompanyInfo,
                callback: (ApplyCertResult) -> Unit) : super() {
        this.activity = activity
        this.stsCompanyInfo = stsCompanyInfo
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10502){ // 没有证书
            CertApplier.applyCert(activity, stsCompanyInfo, callback)
        } else{
            // For codes other than 10502 and 10503 only the code and message are copied, so the
            // certificate fields keep the defaults of ApplyCertResult.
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
