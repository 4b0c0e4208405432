/*
 * Delivers a SignImgResult through onResult once per onFailure or onResponse. On code 1 it
 * Base64-decodes the nested data.data_base64 string into signImg bytes. Codes 323, 392 and 451
 * clear the certificate cache and become 10502. Other codes keep the server's code and message,
 * and parse errors become 10201.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.util.Base64
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取签章图片请求回调
 */
class SignImgCallback(private val activity: Activity, private val onResult: (SignImgResult) -> Unit) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        val signImgResult = SignImgResult().apply {
            resultCode = 10202
            resultMsg = msg
        }
        onResult(signImgResult)
    }

    override fun onResponse(json: String) {
        val signImgResult = SignImgResult()
        try {
            val jObj = JSONObject(json)
            signImgResult.resultCode = if (jObj.has("rtnCode")) jObj.getInt("rtnCode") else 10203
            signImgResult.resultMsg = if (jObj.has("rtnMsg")) jObj.getString("rtnMsg") else "\u670d\u52a1\u8fd4\u56de\u53c2\u6570\u4e3a\u7a7a"
            if (signImgResult.resultCode == 1) {
                // getJSONObject throws when data is missing or not an object. A code-1 reply
                // without it therefore ends in the catch, which overwrites code 1 with 10201.
                val jSign = jObj.getJSONObject("data")
                val dataBase64 = if (jSign.has("data_base64")) jSign.getString("data_base64") else ""
                // A missing data_base64 is decoded as an empty string instead of being reported as
                // an error.
                signImgResult.signImg = Base64.decode(dataBase64, Base64.NO_WRAP)
            } else if (signImgResult.resultCode == 323 || signImgResult.resultCode == 392 || signImgResult.resultCode == 451) {
                // Certificate rejected by the server: reset the local cache
                StsCacheUtil.clearCache(activity)
                // The server's code and message are replaced only after the cache is cleared, so
                // the caller sees 10502 with the fixed message.
                signImgResult.resultCode = 10502
                signImgResult.resultMsg = "\u8bc1\u4e66\u5f02\u5e38\uff0c\u5df2\u91cd\u7f6e\uff0c\u8bf7\u91cd\u65b0\u7533\u8bf7\u8bc1\u4e66"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            signImgResult.resultCode = 10201
            signImgResult.resultMsg = "\u670d\u52a1\u5f02\u5e38"
        }
        // Reached after either the normal path or the catch, so the caller always receives exactly
        // one result.
        onResult(signImgResult)
    }

}
