/*
 * On code 10503, builds a parameter map from cached app credentials, unique id and signing private
 * key, fixed version, equipment type and token_time values, the given pn, device identification,
 * nonce and time, and passes it with callback to StsNetworkApi.getPKCache; any other code goes to
 * callback as a PKCacheResult with the same code and message.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PKCacheResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

/****
 * 获取私钥缓存
 */
internal class PrivateKeyPnRequest(
    private val activity: Activity,
    private val pn: String,
    private val callback: (PKCacheResult) -> Unit
): (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["app_key"] = StsCacheUtil.getAppKey(activity)
            paramsMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
            paramsMap["unique_id"] = StsCacheUtil.getUniqueId(activity)
            paramsMap["sign_private_key"] = StsCacheUtil.getSignPrivateKey(activity)
            // version, equipment_type and token_time are constants, identical on every request.
            paramsMap["version"] = "55"
            paramsMap["equipment_type"] = "android"
            paramsMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            paramsMap["token_time"] = "0"
            paramsMap["pn"] = pn
            paramsMap["nonce"] = StsBaseUtil.getRandomNumber()
            paramsMap["time"] = System.currentTimeMillis().toString()

            StsNetworkApi.instance.getPKCache(activity, paramsMap, callback)
        } else {
            callback(PKCacheResult(it.resultCode, it.resultMsg))
        }
    }
}
