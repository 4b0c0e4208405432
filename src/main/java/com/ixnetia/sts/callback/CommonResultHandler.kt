/*
 * Maps a generic server JSON reply onto a CommonResult and invokes the callback exactly once per
 * response or error. A missing rtnCode or rtnMsg falls back to 10203 and a fixed message.
 * Transport errors become 10202, and unparseable JSON becomes 10201.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class CommonResultHandler(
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
                // These three codes reset all cached data through StsCacheUtil.clearCache and are
                // reported as 10502, so callers see a single reset code.
                if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                    StsCacheUtil.clearCache(activity)
                    result.resultCode = 10502
                    result.resultMsg = "证书异常，已重置，请重新申请证书"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.instance.reportError(activity, "JSONException e：${e.message}")
            result.resultCode = 10201
            result.resultMsg = "服务异常"
        }

        callback.invoke(result)
    }
}
