/*
 * Turns a CommonResult into a certificate status change request: on code 10503 it maps statusType
 * to an update type, fills a parameter map from cached keys, device identification, a nonce and
 * the current time, and passes it with callback to StsNetworkApi.requestUpdate; any other code is
 * forwarded to callback as is.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.STShield
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class CertStatusUpdate(
    private val statusType: Int,
    private val activity: Activity,
    private val callback: (commonResult: CommonResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            // Any statusType matching neither constant below keeps "revoke"; for example
            // CERT_STATUS_TYPE_FREEZE yields "freeze".
            var updateType = "revoke"
            when (statusType) {
                STShield.CERT_STATUS_TYPE_FREEZE -> updateType = "freeze"
                STShield.CERT_STATUS_TYPE_UNFREEZE -> updateType = "unfreeze"
            }
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["app_key"] = StsCacheUtil.getAppKey(activity)
            paramsMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
            paramsMap["unique_id"] = StsCacheUtil.getUniqueId(activity)
            paramsMap["update_type"] = updateType
            paramsMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            paramsMap["nonce"] = StsBaseUtil.getRandomNumber()
            paramsMap["time"] = System.currentTimeMillis().toString()
            // updateType is passed on its own as well as inside the map.
            StsNetworkApi.instance.requestUpdate(activity, updateType, paramsMap, callback)
        } else {
            callback(it)
        }
    }
}
