/*
 * Verifies the user and reports through the abstract onResult. With the fingerprint flag off it
 * opens the StsKeyboardUtil PIN keyboard. With it on it tries biometrics first and reports code 1
 * on success.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBiometricUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsKeyboardUtil
import com.ixnetia.sts.util.StsToastUtil

abstract class PinVerifyBase {

    fun verifyUser(activity: Activity) {
        val keyboardCallback: (CommonResult) -> Unit = {
            onResult(it)
        }
        if (!StsCacheUtil.getFingerprintFlag(activity)) {
            StsKeyboardUtil.init(activity, keyboardCallback)
        } else {
            // A failed or cancelled biometric attempt still falls through to the PIN keyboard. A
            // cancel also resets the biometric status, and the returned message is shown as a
            // toast.
            StsBiometricUtil.verifyBiometric(activity) { result, isCancel, msg ->
                if (result) {
                    onResult(CommonResult(1, "成功"))
                } else {
                    if (isCancel) StsBiometricUtil.resetBiometricStatus(activity)
                    StsToastUtil.showToastLongTime(activity, msg)
                    StsKeyboardUtil.init(activity, keyboardCallback)
                }
            }
        }
    }

    abstract fun onResult(result: CommonResult)
}
