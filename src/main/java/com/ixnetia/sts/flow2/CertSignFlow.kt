/*
 * Checks a signing request, then uses the preprocessed flags to choose between PIN verification,
 * the PK cache step, both, or neither, before sending through StsNetworkApi.signCert. Verification
 * comes from PinVerifyBase through PKInitFlow. Its result returns in onResult, and the PK step
 * ends in onPKReady, which builds and sends the request. Inputs, kii and kit are kept in fields
 * because these callbacks run after startSign returns, and a new startSign replaces them.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable

object CertSignFlow : PKInitFlow() {

    private lateinit var activity: Activity
    private lateinit var data: String
    private lateinit var dataFormat: String
    private lateinit var dataType: String
    private lateinit var pn: String
    private lateinit var callback: (CertSignResult) -> Unit

    /**
     * kii and kit are kept because onResult needs them once verification finishes.
     */
    private lateinit var kii: String
    private lateinit var kit: String

    fun startSign(
        ac: Activity, dataStr: String, dataFormatStr: String, dataTypeStr: String,
        pn: String, callback: (CertSignResult) -> Unit, result: PreprocessedResult
    ) {
        activity = ac
        data = dataStr
        dataFormat = dataFormatStr
        dataType = dataTypeStr
        this.pn = pn
        this.callback = callback
        // All three of data, dataFormat and dataType must be non-empty, otherwise 10501.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(dataFormat) || TextUtils.isEmpty(dataType)) {
            callback(CertSignResult(10501, "参数不全或为空"))
            return
        }
        if (StsCacheUtil.getResetApplyStatus(activity) == StsConTable.reset_pin_status_reviewed) {
            callback(CertSignResult(10506, "请完成PIN码的重置"))
            return
        }
        val vps = result.vps
        kii = result.kii
        kit = result.kit
        val ksit = result.ksit
        // kii "1" with ksit "0" runs the PK cache step, after verification when vps is "1". kii
        // "1" with any other ksit signs at once with "-1" and false. Any other kii verifies first
        // only when vps is "1", then signs with those defaults.
        if ("1" == kii) {
            if ("0" == ksit) {
                if ("1" == vps) {
                    verifyUser(activity) //PIN验证
                } else {
                    checkPKCache(activity, kit)
                }
            } else {
                onPKReady("-1", false)
            }
        } else {
            if ("1" == vps) {
                verifyUser(activity)
            } else {
                onPKReady("-1", false)
            }
        }
    }

    /**
     * time and attach come from the PK cache step, or are "-1" and false when signing skips it.
     */
    override fun onPKReady(time: String, attach: Boolean) {
        val map = hashMapOf<String, String>()
        map["app_key"] = StsCacheUtil.getAppKey(activity)
        map["secret_key"] = StsCacheUtil.getSecretKey(activity)
        map["unique_id"] = StsCacheUtil.getUniqueId(activity)
        map["sign_private_key"] = StsCacheUtil.getSignPrivateKey(activity)
        map["data"] = data.replace("\n", "").replace("\r", "")
        map["data_format"] = dataFormat
        map["data_type"] = dataType
        map["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        map["token_time"] = time
        map["pn"] = pn
        map["nonce"] = StsBaseUtil.getRandomNumber()
        map["time"] = System.currentTimeMillis().toString()
        // The first part is always "false", so attach true gives "false|true" and false gives
        // "false|false".
        val tokenAttach = "false|%s".format(if (attach) "true" else "false")
        map["token_attach"] = tokenAttach
        StsNetworkApi.signCert(activity, map, callback)
    }

    override fun onResult(result: CommonResult) {
        // After a successful verification the kii choice from startSign is repeated: "1" goes to
        // the PK cache step, anything else signs directly.
        if (result.resultCode == 1) { //PIN验证成功
            if ("1" == kii) {
                checkPKCache(activity, kit)
            } else {
                onPKReady("-1", false)
            }
        } else {
            callback(CertSignResult(result.resultCode, result.resultMsg))
        }
    }
}
