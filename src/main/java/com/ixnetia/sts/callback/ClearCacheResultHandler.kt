/*
 * Turns a JSON reply into a CommonResult and hands it to the callback once, whether the request
 * failed, was parsed, or could not be parsed. Its logic matches CommonResultHandler: only codes
 * 323, 392 and 451 change local state, by clearing the cache.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class ClearCacheResultHandler(
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit
) : JsonResponseCallback {

    override fun onError(msg: String) {
        val result = CommonResult().apply {
            resultCode = 10202
            resultMsg = msg
        }

        callback.invoke(result)
    }

    override fun onResponse(json: String) {
        val result = CommonResult()
        try {
            JSONObject(json).apply {
                result.resultCode = if (has("rtnCode")) getInt("rtnCode") else 10203
                result.resultMsg = if (has("rtnMsg")) getString("rtnMsg") else "服务返回参数为空"
                // All other codes, including 1, go to the callback as received, with no change to
                // the cache.
                if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                    StsCacheUtil.clearCache(activity)
                    result.resultCode = 10502
                    result.resultMsg = "证书异常，已重置，请重新申请证书"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.instance.reportError(activity, "JSONException e：${e.message}")
            // A malformed reply replaces any code already read with 10201.
            result.resultCode = 10201
            result.resultMsg = "服务异常"
        }

        callback.invoke(result)
    }
}
