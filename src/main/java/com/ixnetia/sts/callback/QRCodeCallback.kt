/*
 * Turns the QR code reply into a GetQRCodeResult delivered once through onResult for each
 * onFailure or onResponse. Code 1 copies the data field. Codes 323, 392 and 451 clear the
 * certificate cache and become 10502. Other codes pass through, and a parse error becomes 10201.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.GetQRCodeResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class QRCodeCallback(private val activity: Activity, private val onResult: (GetQRCodeResult) -> Unit) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        val qrCodeResult = GetQRCodeResult().apply {
            resultCode = 10202
            resultMsg = msg
        }
        onResult(qrCodeResult)
    }

    override fun onResponse(json: String) {
        val qrCodeResult = GetQRCodeResult()
        try {
            val jObj = JSONObject(json)
            qrCodeResult.resultCode = if (jObj.has("rtnCode")) jObj.getInt("rtnCode") else 10203
            qrCodeResult.resultMsg = if (jObj.has("rtnMsg")) jObj.getString("rtnMsg") else "\u670d\u52a1\u8fd4\u56de\u53c2\u6570\u4e3a\u7a7a"
            // No emptiness check follows, so a code-1 reply without data is still reported as 1,
            // with qrCode set to an empty string.
            if (qrCodeResult.resultCode == 1) {
                val data = if (jObj.has("data")) jObj.getString("data") else ""
                qrCodeResult.qrCode = data
            } else if (qrCodeResult.resultCode == 323 || qrCodeResult.resultCode == 392 || qrCodeResult.resultCode == 451) {
                // Certificate rejected by the server: reset the local cache
                StsCacheUtil.clearCache(activity)
                // For example, a server code of 392 clears the cache, and the caller sees 10502
                // with the fixed reset message instead of 392.
                qrCodeResult.resultCode = 10502
                qrCodeResult.resultMsg = "\u8bc1\u4e66\u5f02\u5e38\uff0c\u5df2\u91cd\u7f6e\uff0c\u8bf7\u91cd\u65b0\u7533\u8bf7\u8bc1\u4e66"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            qrCodeResult.resultCode = 10201
            qrCodeResult.resultMsg = "\u670d\u52a1\u5f02\u5e38"
        }
        // Runs after both the normal path and the JSONException path, so onResult fires exactly
        // once per response.
        onResult(qrCodeResult)
    }
}
