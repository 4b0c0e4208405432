/*
 * Obtains a PKCacheResult for pn after a certificate check, in three asynchronous stages that can
 * each end the chain. A 10503 check result leads to StsApi.preprocess. A preprocess result of 1
 * leads to StsPKCacheUtil.init with the kit from preprocessing. The time value and attach flag
 * from init either end the flow as a cancel or are sent, with cached keys and device data, to
 * StsNetworkApi.getPKCache. Every early exit reports through the same callback as a PKCacheResult.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PKCacheResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsPKCacheUtil

class PKInitCallback : (CommonResult) -> Unit {

    private var activity: Activity
    private var pn: String
    private var callback: (PKCacheResult) -> Unit

    constructor(activity: Activity,
                pn: String,
                callback: (PKCacheResult) -> Unit) : super() {
        this.activity = activity
        this.pn = pn
        this.callback = callback
    }
    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) { // 有证书
            StsApi.preprocess(activity, pn){ preprocessedResult ->
                if (preprocessedResult.resultCode == 1) {
                    val kit = preprocessedResult.kit
                    // Init needs the kit from preprocessing, so it can only start once preprocess
                    // has reported 1; its lambda receives time as a String and attachFlag as a
                    // Boolean.
                    StsPKCacheUtil.init(activity, kit) { time, attachFlag ->
                        // "-1" 表示用户取消
                        if ("-1" == time) {
                            // The cancel case returns code 10306 with a fixed message and sends no
                            // request.
                            callback.invoke(PKCacheResult(10306, "\u7528\u6237\u53d6\u6d88"))
                        } else {
                            val paramMap: HashMap<String, String> = HashMap()
                            paramMap["app_key"] = StsCacheUtil.getAppKey(activity)
                            paramMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
                            paramMap["unique_id"] = StsCacheUtil.getUniqueId(activity)
                            paramMap["sign_private_key"] = StsCacheUtil.getSignPrivateKey(activity)
                            paramMap["version"] = "55"
                            paramMap["equipment_type"] = "android"
                            paramMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
                            // The time string from init is sent as token_time without conversion.
                            paramMap["token_time"] = time
                            // The first part is always the literal false and only the second
                            // follows attachFlag, so true gives "false|true" and false gives
                            // "false|false".
                            paramMap["token_attach"] = java.lang.String.format(
                                "false|%s",
                                if (attachFlag) "true" else "false"
                            )
                            // The same pn that was used for preprocessing is sent with the
                            // request.
                            paramMap["pn"] = pn
                            paramMap["nonce"] = StsBaseUtil.getRandomNumber()
                            paramMap["time"] = System.currentTimeMillis().toString()
                            StsNetworkApi.getPKCache(activity, paramMap, callback)
                        }
                    }
                } else {
                    callback.invoke(PKCacheResult(preprocessedResult.resultCode, preprocessedResult.resultMsg))
                }
            }
        } else {
            // Any code other than 10503, including 10502, ends the flow here with the check's own
            // code and message.
            callback.invoke(PKCacheResult(it.resultCode, it.resultMsg))
        }
    }
}
