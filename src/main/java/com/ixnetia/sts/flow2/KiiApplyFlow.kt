/*
 * Sends a scan request that may carry token data. start stores the activity, scan info and
 * callback in singleton fields, stops early while a PIN reset is pending, and then uses the
 * preprocessed flags to pick verifyUser, checkPKCache or a direct onPKReady. onPKReady, overridden
 * from PKInitFlow, builds the request and posts it to scanInfo.url, and the callback receives the
 * response. onResult resumes the sequence after a successful step. start must run before either
 * override, and a new start replaces the fields of any flow still in progress.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.models.StsScanInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable

/**
 * 扫码请求流程，请求时携带令牌信息
 * */
internal object KiiApplyFlow : PKInitFlow() {

    private lateinit var activity: Activity
    private lateinit var scanInfo: StsScanInfo
    private lateinit var callback: (CommonResult) -> Unit
    private lateinit var kii: String
    private lateinit var kit: String

    /**
     * 请求入口
     * */
    fun start(
        ac: Activity,
        scanInfo: StsScanInfo,
        callback: (CommonResult) -> Unit,
        result: PreprocessedResult
    ) {
        this.activity = ac
        this.callback = callback
        this.scanInfo = scanInfo
        val resetStatus = StsCacheUtil.getResetApplyStatus(activity)
        //PIN码重置尚未完成时不继续
        if (resetStatus == StsConTable.reset_pin_status_reviewed) {
            // A reviewed reset status ends the flow with 10506 before any preprocessed flag is
            // read.
            callback.invoke(CommonResult(10506, "请完成PIN码的重置"))
            return
        }
        try {
            val vpl = result.vpl
            // kii and kit are kept in fields because onResult reads them later.
            kii = result.kii
            kit = result.kit
            val ksit = result.ksit
            // With kii "1" and ksit "0", vpl "1" verifies the user first, and otherwise the key
            // cache is checked with kit. With kii "1" and any other ksit, the request is sent at
            // once with token time "-1". Without kii "1", only vpl decides between verifying and
            // sending with "-1".
            if (kii == "1") {
                if (ksit == "0") {
                    if (vpl == "1") verifyUser(activity) else checkPKCache(activity, kit)
                } else {
                    onPKReady("-1", false)
                }
            } else {
                if (vpl == "1") {
                    verifyUser(activity)
                } else {
                    onPKReady("-1", false)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the result fields or starting a branch ends the flow
            // with 10501.
            callback.invoke(
                CommonResult(
                    10501,
                    "参数不全或为空"
                )
            )
        }
    }

    override fun onPKReady(time: String, attach: Boolean) {
        val params = HashMap<String, String>()
        params["app_key"] = StsCacheUtil.getAppKey(activity)
        params["secret_key"] = StsCacheUtil.getSecretKey(activity)
        params["qcid"] = scanInfo.qcid
        params["type"] = scanInfo.type
        params["flag"] = scanInfo.flag
        params["pn"] = scanInfo.pn
        params["nonce"] = StsBaseUtil.getRandomNumber()
        params["time"] = System.currentTimeMillis().toString()
        params["version"] = "55"
        params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        params["equipment_type"] = "android"
        params["unique_id"] = StsCacheUtil.getUniqueId(activity)
        params["sign_private_key"] = StsCacheUtil.getSignPrivateKey(activity)
        params["token_time"] = time
        // The first part is always "false"; for example, attach true gives "false|true" and attach
        // false gives "false|false".
        params["token_attach"] = String.format("false|%s", if (attach) "true" else "false")
        StsNetworkApi.instance.postWithUrl(activity, params, scanInfo.url, callback)
    }

    override fun onResult(result: CommonResult) {
        if (result.resultCode == 1) {
            // A successful step with kii "1" moves on to checkPKCache with the stored kit;
            // otherwise the request is sent with token time "-1".
            if (kii == "1") {
                checkPKCache(activity, kit)
            } else {
                onPKReady("-1", false)
            }
        } else {
            callback.invoke(result)
        }
    }

}
