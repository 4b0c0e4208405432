/*
 * On code 10503 it builds a request from the cached credentials and unique id, device
 * identification, a nonce and the time, then calls StsNetworkApi.getQRCode, which reports to the
 * caller. Any other code is wrapped into a GetQRCodeResult carrying the same code and message.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.GetQRCodeResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class QRCodeCallback(
    private val activity: Activity,
    private val callback: (GetQRCodeResult) -> Unit
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        if (result.resultCode == 10503) {
            val map = HashMap<String, String>()
            map["app_key"] = StsCacheUtil.getAppKey(activity)
            map["secret_key"] = StsCacheUtil.getSecretKey(activity)
            map["unique_id"] = StsCacheUtil.getUniqueId(activity)
            // This map carries fixed version and equipment_type entries and, unlike the
            // certificate and status requests, no ci entry.
            map["version"] = "55"
            map["equipment_type"] = "android"
            map["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            map["nonce"] = StsBaseUtil.getRandomNumber()
            map["time"] = System.currentTimeMillis().toString()
            StsNetworkApi.getQRCode(activity, map, callback)
        } else {
            callback(GetQRCodeResult(result.resultCode, result.resultMsg))
        }
    }
}
