/*
 * On code 10503, builds a request from cached credentials and unique id, the userName of
 * stsVHInfo, device identification, nonce and time, and passes it with callback to
 * StsNetworkApi.cancelRequest; any other CommonResult is forwarded to callback unchanged.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class VHInfoRetry(
    private val activity: Activity,
    private val stsVHInfo: StsVHInfo,
    private val callback: (commonResult: CommonResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["app_key"] = StsCacheUtil.getAppKey(activity)
            paramsMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
            paramsMap["unique_id"] = StsCacheUtil.getUniqueId(activity)
            // Only userName is taken from stsVHInfo; no phone number is sent in this request.
            paramsMap["user_name"] = stsVHInfo.userName
            paramsMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            paramsMap["nonce"] = StsBaseUtil.getRandomNumber()
            paramsMap["ci"] = "a"
            // time is read when the request is built, in milliseconds since the epoch.
            paramsMap["time"] = System.currentTimeMillis().toString()

            StsNetworkApi.instance.cancelRequest(activity, paramsMap, callback)
        } else {
            callback(it)
        }
    }
}
