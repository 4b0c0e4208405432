/*
 * Interprets a server reply for an operation whose kind is given by type, returning a
 * CommonResult. When type is "revoke" and the server reports 1, the local cache is cleared and the
 * code is passed on unchanged. Codes 323, 392 and 451 clear the cache for any type and become
 * 10502.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class RevokeCallback(
    private val type: String,
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit
) : JsonResponseCallback {

    override fun onError(msg: String) {
        callback.invoke(CommonResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onResponse(json: String) {
        val result = CommonResult()
        try {
            val jsonObject = JSONObject(json)
            result.resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            result.resultMsg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            // For example, type "revoke" with rtnCode 1 clears the cache and returns 1, while any
            // other type with rtnCode 1 skips both branches and returns 1 untouched.
            if (result.resultCode == 1 && type == "revoke") {
                StsCacheUtil.clearCache(activity)
            } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                StsCacheUtil.clearCache(activity)
                result.resultCode = 10502
                result.resultMsg = "证书异常，已重置，请重新申请证书"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e：" + e.message)
            result.resultCode = 10201
            result.resultMsg = "服务异常"
        }
        callback.invoke(result)
    }
}
