/*
 * On code 10503 it builds a request map from the cached app key, secret key and unique id, plus
 * device identification, a random nonce and the current time. It sends this through
 * StsNetworkApi.checkStatus, whose outcome goes to the caller's callback. Other results are
 * forwarded unchanged.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class IdentityCallback(
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        if (result.resultCode == 10503) {
            val map = HashMap<String, String>()
            map["app_key"] = StsCacheUtil.getAppKey(activity)
            map["secret_key"] = StsCacheUtil.getSecretKey(activity)
            map["unique_id"] = StsCacheUtil.getUniqueId(activity)
            map["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            map["nonce"] = StsBaseUtil.getRandomNumber()
            map["ci"] = "a"
            map["time"] = System.currentTimeMillis().toString()
            StsNetworkApi.checkStatus(activity, map, callback)
        } else {
            callback(result)
        }
    }
}
