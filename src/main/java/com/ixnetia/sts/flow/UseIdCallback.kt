/*
 * Each invocation, whatever the result, requests a sign image through
 * StsNetworkApi.fetchSignImage, whose SignImgResult goes to the caller.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class UseIdCallback(
    private val activity: Activity,
    private val callback: (SignImgResult) -> Unit
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        val map = HashMap<String, String>()
        map["app_key"] = StsCacheUtil.getAppKey(activity)
        map["secret_key"] = StsCacheUtil.getSecretKey(activity)
        // type is fixed to 2 and data_id comes from the cached use id. No unique_id or ci entry is
        // sent.
        map["type"] = "2"
        map["data_id"] = StsCacheUtil.getUseId(activity)
        map["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        map["nonce"] = StsBaseUtil.getRandomNumber()
        // time is epoch milliseconds as a string, taken fresh on each call, next to a new random
        // nonce.
        map["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.fetchSignImage(activity, map, callback)
    }
}
