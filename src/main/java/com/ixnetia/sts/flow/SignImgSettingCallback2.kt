/*
 * Each invocation, whatever the result, starts SignImgLauncher.startWithoutServer with the
 * optional sign-image setting. The launched flow reports its SignImgResult directly to the
 * caller's callback.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.SignImgLauncher
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsSignImgSetting

internal class SignImgSettingCallback2(
    private val activity: Activity,
    private val stsSignImgSetting: StsSignImgSetting?,
    private val callback: (SignImgResult) -> Unit
    ) : (CommonResult) -> Unit {
        override fun invoke(result: CommonResult) {
            SignImgLauncher.startWithoutServer(activity, stsSignImgSetting, callback)
        }
}
