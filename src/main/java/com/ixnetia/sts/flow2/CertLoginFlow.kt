/*
 * Performs certificate login. startLogin stores the request in the object's fields and rejects
 * empty input or a reviewed PIN reset. It then uses the kii, ksit and vpl flags to choose between
 * user verification, checkPKCache and an immediate onPKReady. onPKReady builds the login request
 * from those stored fields and from cached keys, and StsNetworkApi.loginCert delivers the reply to
 * the stored callback. onResult continues down the same key path after a successful verification.
 * Fields are written before any check, so they always reflect the latest call.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CertLoginResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import java.util.HashMap

internal object CertLoginFlow : PKInitFlow() {

    private lateinit var activity: Activity
    private lateinit var data: String
    private lateinit var dataFormat: String
    private lateinit var dataType: String
    private lateinit var pn: String
    private lateinit var callback: (CertLoginResult) -> Unit

    private lateinit var kiiType: String
    private lateinit var kitType: String


    fun startLogin(
        activity: Activity, data: String, dataFormat: String, dataType: String, pn: String,
        callback: (CertLoginResult) -> Unit, preprocessed: PreprocessedResult
    ) {
        this.activity = activity
        this.data = data
        this.dataFormat = dataFormat
        this.dataType = dataType
        this.pn = pn
        this.callback = callback


        // Validation runs after the fields are stored. dataFormat and pn are not checked and may
        // be empty.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(dataType)) {
            callback(CertLoginResult(10501, "参数不全或为空"))
            return
        }

        if (StsCacheUtil.getResetApplyStatus(this.activity) == StsConTable.reset_pin_status_reviewed) {
            callback(CertLoginResult(10506, "请完成PIN码的重置"))
            return
        }

        // vpl and ksit are used only here, while kiiType and kitType are kept in fields because
        // onResult needs them again.
        val vpl = preprocessed.vpl
        kiiType = preprocessed.kii
        kitType = preprocessed.kit
        val ksit = preprocessed.ksit

        // Examples: kii "1", ksit "0" and vpl "0" call checkPKCache(kitType). kii "1" with ksit
        // "2" goes straight to onPKReady("-1", false) whatever vpl is. kii "0" with vpl "1" calls
        // verifyUser.
        if ("1" == kiiType) {
            if ("0" == ksit) {
                if ("1" == vpl) {
                    verifyUser(this.activity)
                    return
                }
                checkPKCache(this.activity, kitType)
            } else {
                onPKReady("-1", false)
            }
        } else {
            if ("1" == vpl) {
                verifyUser(this.activity)
                return
            }
            onPKReady("-1", false)
        }
    }

    override fun onPKReady(tokenTime: String, attachFlag: Boolean) {
        val params: HashMap<String, String> = HashMap()
        params["app_key"] = StsCacheUtil.getAppKey(activity)
        params["secret_key"] = StsCacheUtil.getSecretKey(activity)
        params["unique_id"] = StsCacheUtil.getUniqueId(activity)
        params["sign_private_key"] = StsCacheUtil.getSignPrivateKey(activity)
        // Line breaks are stripped, so "ab\r\ncd" is sent as "abcd".
        params["data"] = data.replace("\n", "").replace("\r", "")
        params["data_format"] = dataFormat
        params["data_type"] = dataType
        params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        params["version"] = "55"
        params["equipment_type"] = "android"
        params["token_time"] = tokenTime
        params["pn"] = pn
        params["nonce"] = StsBaseUtil.getRandomNumber()
        params["time"] = System.currentTimeMillis().toString()
        // The first part is fixed, so attachFlag true gives "false|true" and false gives
        // "false|false".
        val tokenAttach = String.format("false|%s", if (attachFlag) "true" else "false")
        params["token_attach"] = tokenAttach
        StsNetworkApi.loginCert(activity, params, callback)
    }

    override fun onResult(result: CommonResult) {
        // ksit is not rechecked here. Code 1 with kii "1" always goes to checkPKCache, and any
        // other kii goes to onPKReady("-1", false).
        if (result.resultCode == 1) {
            if ("1" == kiiType) {
                checkPKCache(activity, kitType)
            } else {
                onPKReady("-1", false)
            }
        } else {
            callback(CertLoginResult(result.resultCode, result.resultMsg))
        }
    }
}
