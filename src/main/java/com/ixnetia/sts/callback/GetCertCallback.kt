/*
 * Hands a GetCertResult for the given certType to onResult, falling back to
 * StsCacheUtil.getLocalCert whenever the reply is unusable. Transport failure, unexpected or
 * missing codes, blank signing fields and parse errors all take that fallback. Only codes 323, 392
 * and 451 clear the cache and return 10502 instead. A successful reply overwrites the four cached
 * certificate values before the result is built, and the result then reads its info back from the
 * cache.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class GetCertCallback(private val onResult: (GetCertResult) -> Unit, private val activity: Activity, private val certType: Int) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        // No error code is produced here: a transport failure returns whatever the local cache
        // holds, so the caller never sees 10202 from this class.
        onResult(StsCacheUtil.getLocalCert(activity, certType))
    }

    override fun onResponse(json: String) {
        try {
            val jObj = JSONObject(json)
            val resultCode = if (jObj.has("rtnCode")) jObj.getInt("rtnCode") else 10203
            if (resultCode == 1) {
                val signCert = if (jObj.has("signCert")) jObj.getString("signCert") else ""
                val encCert = if (jObj.has("encCert")) jObj.getString("encCert") else ""
                val signCertInfo = if (jObj.has("signCertInfo")) jObj.getString("signCertInfo") else ""
                val encCertInfo = if (jObj.has("encCertInfo")) jObj.getString("encCertInfo") else ""
                // Only the signing certificate and its info are required. Empty encryption values
                // are still written, replacing any cached ones.
                if (StsNetworkApi.anyBlank(signCert, signCertInfo)) {
                    onResult(StsCacheUtil.getLocalCert(activity, certType))
                } else {
                    StsCacheUtil.setEncCert(activity, encCert)
                    StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                    StsCacheUtil.setSignCert(activity, signCert)
                    StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                    // The message is a fixed string, because rtnMsg from the server is never read
                    // in this class.
                    onResult(GetCertResult().apply {
                        this.resultCode = 1
                        this.resultMsg = "\u6210\u529f"
                        this.enCert = encCert
                        this.signCert = signCert
                        // The info is read from the cache just written, so the set calls above
                        // must run first. certType 1 selects the signing info, and any other value
                        // selects the encryption info.
                        stsCertInfo = if (certType == 1) StsCacheUtil.getSignCertInfo(activity) else StsCacheUtil.getEncCertInfo(activity)
                    })
                }
            } else if (resultCode == 323 || resultCode == 392 || resultCode == 451) {
                // Certificate rejected by the server: reset the local cache
                StsCacheUtil.clearCache(activity)
                onResult(GetCertResult().apply {
                    this.resultCode = 10502
                    this.resultMsg = "\u8bc1\u4e66\u5f02\u5e38\uff0c\u5df2\u91cd\u7f6e\uff0c\u8bf7\u91cd\u65b0\u7533\u8bf7\u8bc1\u4e66"
                })
            } else {
                // For example, rtnCode 0, or a missing code that became 10203, returns the cached
                // certificate instead of an error.
                onResult(StsCacheUtil.getLocalCert(activity, certType))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            onResult(StsCacheUtil.getLocalCert(activity, certType))
        }
    }
}
