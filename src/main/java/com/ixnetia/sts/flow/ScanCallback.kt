/*
 * On code 10503 a scanned code is accepted only when its URL contains the cached base URL. It is
 * then preprocessed with its pn and, on success, handed to KiiApplyFlow together with the
 * preprocess result. Other codes are forwarded unchanged.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.KiiApplyFlow
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.models.StsScanInfo
import com.ixnetia.sts.util.StsCacheUtil

internal class ScanCallback(
    private val scanInfo: StsScanInfo,
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit
    ) : (CommonResult) -> Unit {
        override fun invoke(result: CommonResult) {
            if (result.resultCode == 10503) {
                // This is a containment test, not equality: the base URL may appear anywhere in
                // the scanned URL. If it does not appear, 10512 is reported.
                if (scanInfo.url.contains(StsCacheUtil.getBaseUrl(activity))) {
                    StsApi.preprocess(activity, scanInfo.pn) { it: PreprocessedResult ->
                        if (it.resultCode == 1) {
                            KiiApplyFlow.start(activity, scanInfo, callback, it)
                        } else {
                            callback(CommonResult(it.resultCode, it.resultMsg))
                        }
                    }
                } else {
                    callback(CommonResult(10512, "二维码错误"))
                }
            } else {
                callback(result)
            }
        }
}
