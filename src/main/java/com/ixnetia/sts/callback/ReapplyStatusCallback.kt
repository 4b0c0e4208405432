/*
 * Reads the server reply to a re-application status query and mirrors it into the StsCacheUtil
 * reset state before notifying a NetworkCallback. The flow matches ApplyStatusCallback, except
 * that a pending review (status 101) stores reset_pin_status_valid_code rather than
 * reset_pin_status_reviewing. Only status 102 calls onNetworkSuccess, and it also clears the
 * uniqueReset value that ResetApplyCallback caches.
 */
package com.ixnetia.sts.callback

import android.app.Activity

import com.ixnetia.sts.util.StsCacheUtil

import com.ixnetia.sts.util.StsConTable
import org.json.JSONException
import org.json.JSONObject

class ReapplyStatusCallback(private val activity: Activity, private val callback: NetworkCallback) :
        JsonResponseCallback {

    override fun onFailure(msg: String) {
        // Transport failure is reported with the fixed code 10202 and the transport message.
        callback.onNetworkFailure(10202, msg)
    }

    override fun onSuccess(json: String) {
        try {
            val rootJson = JSONObject(json)
            // A missing rtnCode becomes 10203 and goes straight to the failure branch with rtnMsg
            // or the default text.
            val resultCode = if (rootJson.has("rtnCode")) rootJson.getInt("rtnCode") else 10203
            val resultMsg = if (rootJson.has("rtnMsg")) rootJson.getString("rtnMsg") else
                "服务返回参数为空"
            if (resultCode == 1) {
                // 该业务code=1时
                val status = if (rootJson.has("status")) rootJson.getString("status") else "102"
                if ("101" == status) {
                    // 正在审核，等待审核
                    StsCacheUtil.setResetApplyStatus(activity, StsConTable.reset_pin_status_valid_code)
                    // resultCode here is 1, yet this is a failure callback, and the pending state
                    // is conveyed only by the cached status.
                    callback.onNetworkFailure(resultCode, "正在审核，请等待")
                } else if ("102" == status) {
                    // 清除uniqueReset缓存，重置申请状态置为4
                    StsCacheUtil.setUniqueReset(activity, "")
                    StsCacheUtil.setResetApplyStatus(activity, StsConTable.reset_pin_status_reviewed)
                    callback.onNetworkSuccess(resultCode, resultMsg)
                } else if ("103" == status) {
                    // 审核被拒绝，重置申请状态置为1
                    StsCacheUtil.setResetApplyStatus(activity, StsConTable.reset_pin_status_not_apply)
                    callback.onNetworkFailure(resultCode, "审核被拒绝，请重新提交或联系工作人员")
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
