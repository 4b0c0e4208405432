/*
 * Code 10503 opens the PIN-modification flow through ModifyPinLauncher; any other result is
 * forwarded to the caller unchanged.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.ModifyPinLauncher
import com.ixnetia.sts.models.CommonResult

internal class BiometricRetryCallback(
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        if (result.resultCode == 10503) {
            // The caller's callback is handed on, so it receives the launched flow's outcome
            // instead of this result.
            ModifyPinLauncher.launchModifyPin(activity, callback)
        } else {
            callback(result)
        }
    }
}
