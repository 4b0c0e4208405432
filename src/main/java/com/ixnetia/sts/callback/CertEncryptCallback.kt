/*
 * Maps the server's reply to an encryption request into a CertEncryptResult and hands it to
 * onResult exactly once per onFailure or onResponse. A success without payload is downgraded to
 * 10204, and three server codes wipe the local certificate cache and are rewritten to 10502.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.models.CertEncryptResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class CertEncryptCallback(private val activity: Activity, private val onResult: (CertEncryptResult) -> Unit) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        onResult(CertEncryptResult(10202, msg, ""))
    }

    override fun onResponse(json: String) {
        // Starts from the model's defaults and is filled in step by step. The single onResult at
        // the end therefore reports whatever state parsing reached, including after a
        // JSONException.
        val result = CertEncryptResult()
        try {
            val jObj = JSONObject(json)
            result.resultCode = if (jObj.has("rtnCode")) jObj.getInt("rtnCode") else 10203
            result.resultMsg = if (jObj.has("rtnMsg")) jObj.getString("rtnMsg") else "\u670d\u52a1\u8fd4\u56de\u53c2\u6570\u4e3a\u7a7a"
            val data = if (jObj.has("encData")) jObj.getString("encData") else ""
            result.encryptData = data
            // Example: {"rtnCode":1,"encData":""} becomes 10204. TextUtils.isEmpty only catches
            // null or zero length, so whitespace-only data still passes as success.
            if (result.resultCode == 1 && TextUtils.isEmpty(result.encryptData)) {
                result.resultCode = 10204
                result.resultMsg = "\u670d\u52a1\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a"
            } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                // Certificate rejected by the server: reset the local cache
                StsCacheUtil.clearCache(activity)
                // Any other non-1 code keeps the server's code and message, with encryptData
                // holding whatever encData contained.
                result.resultCode = 10502
                result.resultMsg = "\u8bc1\u4e66\u5f02\u5e38\uff0c\u5df2\u91cd\u7f6e\uff0c\u8bf7\u91cd\u65b0\u7533\u8bf7\u8bc1\u4e66"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            result.resultCode = 10201
            result.resultMsg = "\u670d\u52a1\u5f02\u5e38"
        }
        onResult(result)
    }
}
