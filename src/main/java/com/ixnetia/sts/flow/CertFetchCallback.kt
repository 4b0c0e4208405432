/*
 * Turns a CommonResult into a certificate request. On code 10503 it checks the cached certificate
 * and, if it is present, asks StsNetworkApi.getCert for the certificate of the given certType. If
 * it is missing, the cache is cleared and the caller gets 10502. Every other code is wrapped into
 * a GetCertResult with the same code and message.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class CertFetchCallback(
    private val activity: Activity,
    private val callback: (GetCertResult) -> Unit,
    private val certType: Int
    ) : (CommonResult) -> Unit {
    override fun invoke(result: CommonResult) {
        if (result.resultCode == 10503) {
            // Unique id and sign cert are read before the existence check, though only the request
            // branch uses them.
            val uniqueId = StsCacheUtil.getUniqueId(activity)
            val signCert = StsCacheUtil.getSignCert(activity)
            if (StsCacheUtil.isCertExist(activity)) {
                val map = HashMap<String, String>()
                map["app_key"] = StsCacheUtil.getAppKey(activity)
                map["secret_key"] = StsCacheUtil.getSecretKey(activity)
                map["unique_id"] = uniqueId
                map["sign_cert"] = signCert
                map["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
                map["nonce"] = StsBaseUtil.getRandomNumber()
                map["ci"] = "a"
                // time is epoch milliseconds as a decimal string, taken fresh on each call.
                map["time"] = System.currentTimeMillis().toString()
                StsNetworkApi.getCert(activity, map, certType, callback)
            } else {
                StsCacheUtil.clearCache(activity)
                callback(GetCertResult(10502, "证书不存在或已损坏"))
            }
        } else {
            callback(GetCertResult(result.resultCode, result.resultMsg))
        }
    }

}
