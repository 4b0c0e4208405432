/*
 * Starts SignImgLauncher.startWithServer with the stored activity, optional setting and callback,
 * whatever result it is invoked with.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.SignImgLauncher
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsSignImgSetting

class SignImgSettingCallback: (CommonResult) -> Unit {

    private var activity: Activity
    /**
     * May be null; it is forwarded as it is.
     */
    private var stsSignImgSetting: StsSignImgSetting?
    private var callback: (SignImgResult) -> Unit

    constructor(activity: Activity,
                stsSignImgSetting: StsSignImgSetting?,
                callback: (SignImgResult) -> Unit) : super() {
        this.activity = activity
        this.stsSignImgSetting = stsSignImgSetting
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        SignImgLauncher.startWithServer(activity, stsSignImgSetting, callback)
    }
}
