/*
 * Reads the reply to a reset application and records the resulting stage in StsCacheUtil before
 * notifying a NetworkCallback. Status 100 marks the reset as reviewed. Statuses 101 and 102
 * require a uniqueReset value, which is cached together with the reviewing or valid-code stage.
 * The status callbacks later clear that value once the review finishes.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils

import com.ixnetia.sts.util.StsCacheUtil

import com.ixnetia.sts.util.StsConTable
import org.json.JSONException
import org.json.JSONObject

class ResetApplyCallback(private val activity: Activity, private val callback: NetworkCallback) :
        JsonResponseCallback {

    override fun onFailure(msg: String) {
        // Transport failure is reported as 10202 with the transport message.
        callback.onNetworkFailure(10202, msg)
    }

    override fun onSuccess(json: String) {
        try {
            val rootJson = JSONObject(json)
            // A missing rtnCode becomes 10203 and falls into the failure branch below with rtnMsg
            // or the default text.
            val resultCode = if (rootJson.has("rtnCode")) rootJson.getInt("rtnCode") else 10203
            val resultMsg = if (rootJson.has("rtnMsg")) rootJson.getString("rtnMsg") else
                "服务返回参数为空"
            if (resultCode == 1) {
                // 该业务code=1时
                val status = if (rootJson.has("status")) rootJson.getString("status") else "100"
                if ("100" == status) {
                    // 状态100：重置申请状态置为4
                    StsCacheUtil.setResetApplyStatus(activity, StsConTable.reset_pin_status_reviewed)
                    callback.onNetworkSuccess(resultCode, resultMsg)
                } else if ("101" == status) {
                    // 状态101：缓存uniqueReset，重置申请状态置为2
                    val uniqueReset = if (rootJson.has("uniqueReset"))
                        rootJson.getString("uniqueReset")
                    else
                        ""
                    // An absent key is mapped to "", and TextUtils.isEmpty rejects it just like an
                    // empty value. In that case nothing is cached and the call fails with 10204.
                    if (!TextUtils.isEmpty(uniqueReset)) {
                        StsCacheUtil.setUniqueReset(activity, uniqueReset)
                        StsCacheUtil.setResetApplyStatus(activity, StsConTable.reset_pin_status_reviewing)
                        callback.onNetworkSuccess(resultCode, resultMsg)
                    } else {
                        callback.onNetworkFailure(10204, "服务返回数据为空")
                    }
                } else if ("102" == status) {
                    // 状态102：缓存uniqueReset，重置申请状态置为3
                    val uniqueReset = if (rootJson.has("uniqueReset"))
                        rootJson.getString("uniqueReset")
                    else
                        ""
                    if (!TextUtils.isEmpty(uniqueReset)) {
                        StsCacheUtil.setUniqueReset(activity, uniqueReset)
                        // This is the same as the 101 branch, except that the stage becomes
                        // reset_pin_status_valid_code.
                        StsCacheUtil.setResetApplyStatus(activity, StsConTable.reset_pin_status_valid_code)
                        callback.onNetworkSuccess(resultCode, resultMsg)
                    } else {
                        callback.onNetworkFailure(10204, "服务返回数据为空")
                    }
                }
            } else {
                // 申请失败回调
                callback.onNetworkFailure(resultCode, resultMsg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Malformed JSON or a non-numeric rtnCode ends here and is reported as 10201.
            StsNetworkApi.reportError(activity, "JSONException e：${e.message}")
            callback.onNetworkFailure(10201, "服务异常")
        }
    }
}
