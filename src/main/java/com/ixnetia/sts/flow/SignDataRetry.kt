/*
 * On code 10503, builds a request from cached credentials, the data with its format and type,
 * signData, device identification, nonce and time, and passes it with callback to
 * StsNetworkApi.queryCertList; every other CommonResult is forwarded to callback unchanged.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class SignDataRetry(
    private val activity: Activity,
    private val data: String,
    private val dataFormat: String,
    private val dataType: String,
    private val signData: String,
    private val callback: (commonResult: CommonResult) -> Unit
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["app_key"] = StsCacheUtil.getAppKey(activity)
            paramsMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
            paramsMap["unique_id"] = StsCacheUtil.getUniqueId(activity)
            paramsMap["sign_public_key"] = ""
            // Carriage returns and line feeds are removed, so "ab\r\ncd" is sent as "abcd"; spaces
            // and tabs stay.
            paramsMap["data"] = data.replace("\n", "").replace("\r", "")
            paramsMap["data_format"] = dataFormat
            paramsMap["data_type"] = dataType
            // signData is sent exactly as given, without the line-break stripping applied to data.
            paramsMap["sign_data"] = signData
            paramsMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            paramsMap["nonce"] = StsBaseUtil.getRandomNumber()
            paramsMap["time"] = System.currentTimeMillis().toString()
            StsNetworkApi.instance.queryCertList(activity, paramsMap, callback)
        } else {
            callback(it)
        }
    }
}
