/*
 * Ignores the incoming result code and fetches the sign image with StsApi.getSignImage. A code-1
 * response goes straight to the caller; anything else falls back to StsApi.updateSignImage with
 * the optional setting.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsSignImgSetting

internal class SignImgCallback(
    private val activity: Activity,
    private val callback: (SignImgResult) -> Unit,
    private val stsSignImgSetting: StsSignImgSetting?
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        StsApi.getSignImage(activity) {
            if (it.resultCode == 1) {
                callback(it)
            } else {
                StsApi.updateSignImage(activity, stsSignImgSetting, callback)
            }
        }
    }
}
