/*
 * Starts a scanned-code flow through UtApplyFlow, but only when a certificate check reports 10503,
 * the scanned URL matches the cached base URL and StsApi.preprocess for the scan's pn reports 1.
 * Every other outcome is reported through the same CommonResult callback.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.UtApplyFlow
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsScanInfo
import com.ixnetia.sts.util.StsCacheUtil

class ScanCertCallback: (CommonResult) -> Unit {

    private var scanInfo: StsScanInfo
    private var activity: Activity
    private var callback: (CommonResult) -> Unit

    constructor(scanInfo: StsScanInfo,
                activity: Activity,
                callback: (CommonResult) -> Unit) : super() {
        this.scanInfo = scanInfo
        this.activity = activity
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10503){ // 有证书
            // This is a substring test, so it passes whenever the cached base URL appears anywhere
            // inside scanInfo.url. Checking it first means a mismatch skips the preprocess
            // request.
            if(scanInfo.url.contains(StsCacheUtil.getBaseUrl(activity))){
                StsApi.preprocess(activity, scanInfo.pn){ preprocessedResult ->
                    if (preprocessedResult.resultCode == 1) {
                        UtApplyFlow.start(activity, scanInfo, callback, preprocessedResult)
                    } else{
                        callback(CommonResult(preprocessedResult.resultCode, preprocessedResult.resultMsg))
                    }
                }
            } else{
                // 二维码不属于当前服务地址
                callback(CommonResult(10512, "\u4e8c\u7ef4\u7801\u9519\u8bef"))
            }

        } else{
            // For codes other than 10503 the original result object is passed through unchanged
            // rather than copied.
            callback.invoke(it)
        }
    }
}
