/*
 * Runs certificate application: applyCert sends a preprocessing request, then, based on the
 * response, shows a consent dialog, opens the PIN entry screen or queries getCertStatus directly.
 * Every path except PIN entry reports back through the caller's callback. On the PIN path the
 * callback is only stored in the shared callback field before StsInputPinActivity starts, so the
 * result can reach the caller only through that field. Because the object is a singleton, a later
 * flow reaching startPinOrApply replaces the callback stored by an earlier unfinished one.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.StsInputPinActivity

/**
 * 申请证书流程
 * */
internal object ApplyCertFlow3 {

    /**
     * Assigned in startPinOrApply before either branch runs; it is lateinit, so reading it before
     * any flow gets that far throws UninitializedPropertyAccessException.
     */
    lateinit var callback: (ApplyCertResult) -> Unit

    /**
     * 申请证书
     * */
    fun applyCert(activity: Activity, qcid: String, callback: (ApplyCertResult) -> Unit) {
        val params = HashMap<String, String>()
        params["app_key"] = StsCacheUtil.getAppKey(activity)
        params["secret_key"] = StsCacheUtil.getSecretKey(activity)
        // pn is sent empty in this request, while the scan flows fill it from StsScanInfo.
        params["pn"] = ""
        params["unique_id"] = StsCacheUtil.getUniqueId(activity)
        params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        params["nonce"] = StsBaseUtil.getRandomNumber()
        params["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.instance.preprocessData(activity, params) { result ->
            if (result.resultCode == 1) {
                val popup = result.popup
                val popupMsg = result.popupMsg
                // popup is compared with the string "true", so null or any other value skips the
                // dialog and continues at once.
                if ("true" == popup) {
                    showConfirmDialog(activity, popupMsg, qcid, result, callback)
                } else {
                    startPinOrApply(activity, qcid, callback, result)
                }
            } else {
                callback.invoke(ApplyCertResult(result.resultCode, result.resultMsg))
            }
        }
    }

    private fun showConfirmDialog(
        activity: Activity,
        popupMsg: String?,
        qcid: String,
        result: PreprocessedResult,
        callback: (ApplyCertResult) -> Unit
    ) {
        // Refusing reports code 10514 without a network call; agreeing continues exactly like the
        // branch with no popup.
        AlertDialog
            .Builder(activity)
            .setTitle("提示")
            .setMessage(popupMsg)
            .setNegativeButton("拒绝") { _, _ ->
                callback(ApplyCertResult(10514, "用户拒绝"))
            }
            .setPositiveButton("同意") { _, _ ->
                startPinOrApply(activity, qcid, callback, result)
            }
            .create()
            .show()
    }

    private fun startPinOrApply(
        activity: Activity,
        qcid: String,
        callback: (ApplyCertResult) -> Unit,
        result: PreprocessedResult
    ) {
        this@ApplyCertFlow3.callback = callback
        // When spi is "1", the PIN screen opens with qcid and the cert type as extras, and the
        // callback is not invoked here.
        if ("1" == result.spi) {
            val intent = Intent(activity, StsInputPinActivity::class.java)
            intent.putExtra("qcid", qcid)
            intent.putExtra("certType", StsConTable.cert_type_untie_phone)
            activity.startActivity(intent)
        } else {
            val applyParams = HashMap<String, String>()
            applyParams["app_key"] = StsCacheUtil.getAppKey(activity)
            applyParams["secret_key"] = StsCacheUtil.getSecretKey(activity)
            applyParams["qcid"] = qcid
            applyParams["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            applyParams["version"] = "55"
            applyParams["equipment_type"] = "android"
            applyParams["nonce"] = StsBaseUtil.getRandomNumber()
            applyParams["time"] = System.currentTimeMillis().toString()
            applyParams["ci"] = "a"
            // Both outcomes hand the code and message through unchanged, so the success code from
            // getCertStatus is not checked here.
            StsNetworkApi.instance.getCertStatus(activity, applyParams, object : NetworkCallback {
                override fun onNetworkFailure(errorCode: Int, resultMsg: String) {
                    callback.invoke(ApplyCertResult(errorCode, resultMsg))
                }

                override fun onNetworkSuccess(code: Int, resultMsg: String) {
                    callback.invoke(ApplyCertResult(code, resultMsg))
                }
            })
        }
    }
}
