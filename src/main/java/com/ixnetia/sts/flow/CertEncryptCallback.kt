/*
 * Sends data for certificate encryption when a certificate check reports 10503. It builds a string
 * map of cached app credentials and unique id, the data with its format and type, the device
 * identification, a random nonce and the current time in milliseconds. It then passes the map and
 * callback to StsNetworkApi.encryptCert. Any other code goes straight to the callback as a
 * CertEncryptResult.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CertEncryptResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

class CertEncryptCallback : (CommonResult) -> Unit {

    private var activity: Activity
    private var data: String
    private var dataFormat: String
    private var dataType: String
    private var callback: (CertEncryptResult) -> Unit

    constructor(activity: Activity,
                data: String,
                dataFormat: String,
                dataType: String,
                callback: (CertEncryptResult) -> Unit) : super() {
        this.activity = activity
        this.data = data
        this.dataFormat = dataFormat
        this.dataType = dataType
        this.callback = callback
    }

    override fun invoke(it: CommonResult) {
        if(it.resultCode == 10503){  // 有证书
            // A fresh map is built on every call, so each request gets its own nonce and time.
            val paramMap: HashMap<String, String> = HashMap()
            paramMap["app_key"] = StsCacheUtil.getAppKey(activity)
            paramMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
            paramMap["unique_id"] = StsCacheUtil.getUniqueId(activity)

            paramMap["enc_public_key"] = ""
            // Carriage returns and newlines are stripped wherever they occur, e.g. "AB\r\nCD"
            // becomes "ABCD".
            paramMap["data"] = data.replace("\n", "").replace("\r", "")
            paramMap["data_format"] = dataFormat
            paramMap["data_type"] = dataType

            paramMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            paramMap["nonce"] = StsBaseUtil.getRandomNumber()
            paramMap["time"] = System.currentTimeMillis().toString()
            StsNetworkApi.encryptCert(activity, paramMap, callback)
        } else{
            callback.invoke(CertEncryptResult(it.resultCode, it.resultMsg))
        }
    }
}
