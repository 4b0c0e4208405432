/*
 * Maps the seal service's JSON reply to a CertSealResult whose token comes from the key "tokens".
 * A reported success (rtnCode 1) with an empty or absent token is downgraded to 10204. Codes 323,
 * 392 and 451 clear StsCacheUtil's cache and become 10502. Unparsable JSON is passed to
 * StsNetworkApi.reportError and becomes 10201, and transport failures arrive through onError as
 * 10202.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.models.CertSealResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 印章
 */
class CertSealCallback(private val activity: Activity, private val callback: (CertSealResult) -> Unit) :
    JsonResponseCallback {
    override fun onError(msg: String) {
        callback.invoke(CertSealResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onResponse(json: String) {
        val result = CertSealResult()
        try {
            val jsonObject = JSONObject(json)
            result.resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            result.resultMsg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            // Only a present, non-empty "tokens" value lets a success result keep code 1, as
            // checked just below.
            result.token = if (jsonObject.has("tokens")) jsonObject.getString("tokens") else ""
            if (result.resultCode == 1) {
                if (TextUtils.isEmpty(result.token)) {
                    result.resultCode = 10204
                    result.resultMsg = "服务返回数据为空"
                }
            } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451 ) {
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
        // Both the normal path and the JSONException path end here, so the lambda receives
        // whichever code the branches above left in result.
        callback.invoke(result)
    }

}
