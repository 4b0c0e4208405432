/*
 * Switches the fingerprint flag on or off behind a chain of guards: a cached PIN, result code
 * 10503, API level 23 or higher, detected hardware, enrolled fingerprints, and a requested state
 * that differs from the stored flag. Each failed guard reports its own code and stops, and the
 * device-capability failures also store the flag as false. Disabling goes straight to
 * StsBiometricUtil.closeBiometric. Enabling first passes StsKeyboardUtil.init and only then opens
 * biometrics. Both paths end in one shared handler that commits the flag.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import android.os.Build
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.text.TextUtils
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBiometricUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsKeyboardUtil

internal class FingerprintToggleCallback(
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit,
    private val enable: Boolean
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        // The PIN check runs before the result code is looked at, so even a non-10503 result
        // yields 10307 when no PIN is cached.
        if (TextUtils.isEmpty(StsCacheUtil.getPIN(activity))) {
            callback(CommonResult(10307, "未设置PIN码"))
        } else {
            if (result.resultCode == 10503) {
                if (Build.VERSION.SDK_INT < 23) {
                    StsCacheUtil.setFingerprintFlag(activity, false)
                    callback(CommonResult(10203, "Android6.0以下系统不支持生物识别功能"))
                } else {
                    val managerCompat = FingerprintManagerCompat.from(activity)
                    if (!managerCompat.isHardwareDetected) {
                        StsCacheUtil.setFingerprintFlag(activity, false)
                        callback(CommonResult(10203, "此设备不支持生物识别功能"))
                        return
                    }
                    if (!managerCompat.hasEnrolledFingerprints()) {
                        StsCacheUtil.setFingerprintFlag(activity, false)
                        callback(CommonResult(10203, "此设备未注册过生物特征"))
                        return
                    }
                    // Requesting the state that is already stored reports 10304 without touching
                    // biometrics or the flag.
                    if (StsCacheUtil.getFingerprintFlag(activity) == enable) {
                        callback(CommonResult(10304, "状态未更改，传入标识与之前重复"))
                        return
                    }

                    // The flag changes only on success. A failure with reset set also resets the
                    // biometric status before reporting 10305 with the handler's message.
                    val biometricCallback = { success: Boolean, reset: Boolean, msg: String ->
                        if (success) {
                            StsCacheUtil.setFingerprintFlag(activity, enable)
                            callback(CommonResult(1, "成功"))
                        } else {
                            if (reset) {
                                StsBiometricUtil.resetBiometricStatus(activity)
                            }
                            callback(CommonResult(10305, msg))
                        }
                    }
                    if (!enable) {
                        StsBiometricUtil.closeBiometric(activity, biometricCallback)
                    } else {
                        // The lambda's result parameter shadows the outer one. Only code 1 from
                        // the keyboard step proceeds to openBiometric; any other outcome is
                        // forwarded as is.
                        val callback2 = { result: CommonResult ->
                            if (result.resultCode == 1) {
                                StsBiometricUtil.openBiometric(activity, biometricCallback)
                            } else {
                                callback(result)
                            }
                        }
                        StsKeyboardUtil.init(activity, callback2)
                    }
                }
            } else {
                callback(result)
            }
        }
    }
}
