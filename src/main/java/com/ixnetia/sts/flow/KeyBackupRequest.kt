/*
 * Passes the cached signing and encryption private keys, with app credentials, unique id, device
 * identification, nonce and time, to StsNetworkApi.getCommonResult when a certificate is present
 * in the cache; when none is present it clears the cache and reports code 10502 to callback
 * instead.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class KeyBackupRequest(
    private val activity: Activity,
    private val callback: (commonResult: CommonResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        // The branch is chosen by StsCacheUtil.isCertExist, so a cache without a certificate ends
        // here whatever result arrived.
        if (!StsCacheUtil.isCertExist(activity)) {
            // 证书不存在或已损坏
            StsCacheUtil.clearCache(activity)
            callback(CommonResult(10502, "证书不存在或已损坏"))
        } else {
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["app_key"] = StsCacheUtil.getAppKey(activity)
            paramsMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
            paramsMap["unique_id"] = StsCacheUtil.getUniqueId(activity)
            paramsMap["sign_private_key"] = StsCacheUtil.getSignPrivateKey(activity)
            paramsMap["enc_private_key"] = StsCacheUtil.getEncPrivateKey(activity)
            paramsMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            paramsMap["nonce"] = StsBaseUtil.getRandomNumber()
            paramsMap["time"] = System.currentTimeMillis().toString()
            paramsMap["ci"] = "a"
            StsNetworkApi.instance.getCommonResult(activity, paramsMap, callback)
        }
    }
}
