/*
 * Parses the server's JSON reply to a certificate request and, when it reports success with every
 * required field, stores the certificate values through StsCacheUtil and then signals success on
 * the supplied NetworkCallback. Transport errors, missing or failed codes, blank required fields
 * and malformed JSON each end in one onNetworkFailure call, each with its own code. Cache writes
 * happen only on the success path and always before onNetworkSuccess, so a listener that reads the
 * cache inside that callback sees the new values.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class CertInfoResultHandler(
    private val activity: Activity,
    private val callback: NetworkCallback
) : JsonResponseCallback {
    override fun onError(msg: String) {
        callback.onNetworkFailure(10202, msg)
    }

    override fun onResponse(json: String) {
        try {
            JSONObject(json).apply {
                // A missing rtnCode becomes 10203, which is not 1, so the reply falls to the
                // failure branch with the default message.
                val code = if (has("rtnCode")) getInt("rtnCode") else 10203
                val msg = if (has("rtnMsg")) getString("rtnMsg") else "服务返回参数为空"
                if (code == 1) {
                    val uniqueId = if (has("uniqueId")) getString("uniqueId") else ""
                    val encCert = if (has("encCert")) getString("encCert") else ""
                    val encCertInfo = if (has("encCertInfo")) getString("encCertInfo") else ""
                    val encPrivateKey = if (has("encPrivateKey")) getString("encPrivateKey") else ""
                    val signCert = if (has("signCert")) getString("signCert") else ""
                    val signCertInfo = if (has("signCertInfo")) getString("signCertInfo") else ""
                    val signPrivateKey = if (has("signPrivateKey")) getString("signPrivateKey") else ""
                    StsNetworkApi.instance.reportInfo("uniqueId = $uniqueId")
                    StsNetworkApi.instance.reportInfo("encCert = $encCert")
                    StsNetworkApi.instance.reportInfo("encCertInfo = $encCertInfo")
                    StsNetworkApi.instance.reportInfo("signCert = $signCert")
                    StsNetworkApi.instance.reportInfo("signCertInfo = $signCertInfo")
                    // Only these four fields are checked. encCert, encCertInfo and encPrivateKey
                    // may be absent and are then stored as empty strings. When this check fails,
                    // nothing is written to the cache.
                    if (StsNetworkApi.instance.anyBlank(
                            uniqueId,
                            signCert,
                            signCertInfo,
                            signPrivateKey
                        )
                    ) {
                        callback.onNetworkFailure(10204, "服务返回数据为空")
                    } else {
                        StsCacheUtil.setEncCert(activity, encCert)
                        StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                        StsCacheUtil.setEncPrivateKey(activity, encPrivateKey)
                        StsCacheUtil.setUniqueId(activity, uniqueId)
                        StsCacheUtil.setSignCert(activity, signCert)
                        StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                        StsCacheUtil.setSignPrivateKey(activity, signPrivateKey)
                        callback.onNetworkSuccess(code, msg)
                    }
                } else {
                    // Every code other than 1 is passed through unchanged, and this handler clears
                    // the cache for none of them.
                    callback.onNetworkFailure(code, msg)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.instance.reportError(activity, "JSONException e：${e.message}")
            callback.onNetworkFailure(10201, "服务异常")
        }
    }
}
