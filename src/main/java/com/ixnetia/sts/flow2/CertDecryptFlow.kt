/*
 * Checks a decrypt request, verifies the user first when the preprocessed vpd flag is "1", then
 * sends the data with cached keys through StsNetworkApi.decryptCert. The caller's callback gets
 * either an early error or the network result. The request inputs sit in the object's fields
 * between startDecrypt and the later onResult, so calling startDecrypt again replaces them.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CertDecryptResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable

object CertDecryptFlow : PinVerifyBase() {

    private lateinit var activity: Activity
    private lateinit var data: String
    private lateinit var dataFormat: String
    private lateinit var dataType: String
    private lateinit var callback: (CertDecryptResult) -> Unit

    fun startDecrypt(
        ac: Activity, dataStr: String, dataFormatStr: String, dataTypeStr: String,
        callback: (CertDecryptResult) -> Unit, result: PreprocessedResult
    ) {
        // Fields are assigned before any check, so callback is set even on the early-error returns
        // and is ready for onResult and submitDecrypt.
        activity = ac
        data = dataStr
        dataFormat = dataFormatStr
        dataType = dataTypeStr
        this.callback = callback
        // Only data and dataType must be non-empty here; a failure reports 10501 and stops.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(dataType)) {
            callback(CertDecryptResult(10501, "参数不全或为空"))
            return
        }
        // While the cached reset-apply status equals reset_pin_status_reviewed, decryption is
        // refused with 10506 until the PIN reset is finished.
        if (StsCacheUtil.getResetApplyStatus(activity) == StsConTable.reset_pin_status_reviewed) {
            callback(CertDecryptResult(10506, "请完成PIN码的重置"))
            return
        }
        // With vpd "1", submission waits for onResult after verification; any other value,
        // including empty, submits at once.
        if ("1" == result.vpd) {
            verifyUser(activity)
        } else {
            submitDecrypt()
        }
    }

    private fun submitDecrypt() {
        val map = hashMapOf<String, String>()
        map["app_key"] = StsCacheUtil.getAppKey(activity)
        map["secret_key"] = StsCacheUtil.getSecretKey(activity)
        map["unique_id"] = StsCacheUtil.getUniqueId(activity)
        map["enc_private_key"] = StsCacheUtil.getEncPrivateKey(activity)
        // Line breaks are stripped, so "AB\r\nCD" is sent as "ABCD".
        map["data"] = data.replace("\n", "").replace("\r", "")
        map["data_format"] = dataFormat
        map["data_type"] = dataType
        map["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        map["nonce"] = StsBaseUtil.getRandomNumber()
        map["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.decryptCert(activity, map, callback)
    }

    override fun onResult(result: CommonResult) {
        // Code 1 is the success value PinVerifyBase reports; any other code goes to the caller
        // with its message, and nothing is sent.
        if (result.resultCode == 1) { //PIN验证成功
            submitDecrypt()
        } else {
            callback(CertDecryptResult(result.resultCode, result.resultMsg))
        }
    }
}
