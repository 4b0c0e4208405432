/*
 * Requests a certificate seal. startSeal stores the activity, pn and callback, then returns code
 * 10506 while a PIN reset is in the reviewed state. If the vps flag is "1" it runs verifyUser;
 * otherwise it calls requestSeal at once. requestSeal sends pn, the cached unique id and the sign
 * private key to StsNetworkApi.sealCert, which reports to the stored callback. onResult repeats
 * requestSeal on code 1 and reports any other code unchanged.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CertSealResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import java.util.HashMap

internal object CertSealFlow : PinVerifyBase() {

    private lateinit var activity: Activity
    private lateinit var pn: String
    private lateinit var callback: (CertSealResult) -> Unit

    fun startSeal(
        activity: Activity, pn: String,
        callback: (CertSealResult) -> Unit, preprocessed: PreprocessedResult
    ) {
        this.activity = activity
        this.pn = pn
        this.callback = callback

        if (StsCacheUtil.getResetApplyStatus(this.activity) == StsConTable.reset_pin_status_reviewed) {
            callback(CertSealResult(10506, "请完成PIN码的重置"))
        } else if ("1" == preprocessed.vps) {
            verifyUser(this.activity)
        } else {
            requestSeal()
        }
    }

    /**
     * Reads the activity and pn from the fields, so it must run only after startSeal has set them.
     */
    private fun requestSeal() {
        val params: HashMap<String, String> = HashMap()
        params["app_key"] = StsCacheUtil.getAppKey(activity)
        params["secret_key"] = StsCacheUtil.getSecretKey(activity)
        params["pn"] = pn
        params["type"] = "1"
        params["data_id"] = StsCacheUtil.getUniqueId(activity)
        params["data_base64"] = StsCacheUtil.getSignPrivateKey(activity)
        params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        params["nonce"] = StsBaseUtil.getRandomNumber()
        params["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.sealCert(activity, params, callback)
    }

    override fun onResult(result: CommonResult) {
        if (result.resultCode == 1) {
            requestSeal()
        } else {
            callback(CertSealResult(result.resultCode, result.resultMsg))
        }
    }
}
