/*
 * Parses a reply that carries a token into a PKCacheResult and passes it to the callback once.
 * Codes 323, 392 and 451 clear the cache and become 10502, while JSON errors become 10201.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.PKCacheResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class PKCacheResultHandler(
    private val activity: Activity,
    private val callback: (PKCacheResult) -> Unit
) : JsonResponseCallback {

    override fun onError(msg: String) {
        callback.invoke(
            PKCacheResult(
                10202,
                msg
            )
        )
    }

    override fun onResponse(json: String) {
        val result = PKCacheResult()
        try {
            JSONObject(json).apply {
                result.resultCode = if (has("rtnCode")) getInt("rtnCode") else 10203
                result.resultMsg = if (has("rtnMsg")) getString("rtnMsg") else "服务返回参数为空"
                // The token is read for every code, so an error reply that includes one still
                // passes it on.
                result.token = if (has("token")) getString("token") else ""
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

        // This runs on every onResponse path, including malformed JSON, and before the callback.
        // onError skips it, so the flag keeps its previous value on transport failures.
        StsCacheUtil.setPKCacheDialogHintFlag(activity, false)
        callback.invoke(result)
    }
}
