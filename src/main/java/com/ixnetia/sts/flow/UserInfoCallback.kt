/*
 * Gates a result callback on code 10503: that code starts ResetLauncher's user reset with the
 * given StsUserInfo, and any other result reaches the caller unchanged.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.flow2.ResetLauncher
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsUserInfo

internal class UserInfoCallback(
    private val activity: Activity,
    private val userInfo: StsUserInfo,
    private val callback: (CommonResult) -> Unit
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        if (result.resultCode == 10503) {
            ResetLauncher.launchResetUser(activity, userInfo, callback)
        } else {
            callback(result)
        }
    }
}
