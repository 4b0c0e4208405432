/*
 * Turns the server's reply to a certificate application into one call on NetworkCallback, and
 * caches the issued certificates and keys when the reply is complete. Each onFailure or onResponse
 * ends in a single callback call. onNetworkSuccess fires only when rtnCode is 1 and the required
 * fields are present. Every other case goes to onNetworkFailure, with either the server's own code
 * and message or a local code: 10202 for transport failure, 10204 for empty data and 10201 for an
 * unparseable body. All persistence goes through StsCacheUtil, keyed on the activity.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class ApplyCertCallback(private val activity: Activity, private val callback: NetworkCallback) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        // A transport-level failure forwards the lower layer's message unchanged, with local code
        // 10202.
        callback.onNetworkFailure(10202, msg)
    }

    override fun onResponse(json: String) {
        try {
            val jObj = JSONObject(json)
            // A missing rtnCode becomes 10203, which is not 1, so the reply takes the failure
            // branch with the fallback message. A non-numeric rtnCode throws JSONException and
            // ends in the catch block.
            val resultCode = if (jObj.has("rtnCode")) jObj.getInt("rtnCode") else 10203
            val resultMsg = if (jObj.has("rtnMsg")) jObj.getString("rtnMsg") else "\u670d\u52a1\u8fd4\u56de\u53c2\u6570\u4e3a\u7a7a"
            if (resultCode == 1) {
                val uid = if (jObj.has("uniqueId")) jObj.getString("uniqueId") else ""
                val encCert = if (jObj.has("encCert")) jObj.getString("encCert") else ""
                val encCertInfo = if (jObj.has("encCertInfo")) jObj.getString("encCertInfo") else ""
                val encPrivateKey = if (jObj.has("encPrivateKey")) jObj.getString("encPrivateKey") else ""
                val signCert = if (jObj.has("signCert")) jObj.getString("signCert") else ""
                val signCertInfo = if (jObj.has("signCertInfo")) jObj.getString("signCertInfo") else ""
                val signPrivateKey = if (jObj.has("signPrivateKey")) jObj.getString("signPrivateKey") else ""
                StsNetworkApi.reportInfo("uniqueId = $uid")
                StsNetworkApi.reportInfo("encCert = $encCert")
                StsNetworkApi.reportInfo("encCertInfo = $encCertInfo")
                // Private keys are never written out in clear text
                StsNetworkApi.reportInfo("encPrivateKey = ***")
                StsNetworkApi.reportInfo("signCert = $signCert")
                StsNetworkApi.reportInfo("signCertInfo = $signCertInfo")
                StsNetworkApi.reportInfo("signPrivateKey = ***")
                // Only the unique id and the three signing values are required. The encryption
                // cert, info and key may be empty and are still cached as empty strings.
                if (StsNetworkApi.anyBlank(uid, signCert, signCertInfo, signPrivateKey)) {
                    callback.onNetworkFailure(10204, "\u670d\u52a1\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a")
                } else {
                    // All seven values are written before onNetworkSuccess fires, so a listener
                    // that reads the cache on success sees the new set.
                    StsCacheUtil.setEncCert(activity, encCert)
                    StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                    StsCacheUtil.setEncPrivateKey(activity, encPrivateKey)
                    StsCacheUtil.setUniqueId(activity, uid)
                    StsCacheUtil.setSignCert(activity, signCert)
                    StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                    StsCacheUtil.setSignPrivateKey(activity, signPrivateKey)
                    callback.onNetworkSuccess(resultCode, resultMsg)
                }
            } else {
                // Any code other than 1 passes through unchanged. Unlike CertEncryptCallback and
                // GetCertCallback, codes 323, 392 and 451 get no cache reset here.
                callback.onNetworkFailure(resultCode, resultMsg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            callback.onNetworkFailure(10201, "\u670d\u52a1\u5f02\u5e38")
        }
    }
}
