/*
 * Parses a server JSON reply into a CommonResult that reaches the callback exactly once, with
 * transport errors mapped to 10202 and parse failures to 10201. A success code with all required
 * fields stores six certificate values via StsCacheUtil. Codes 323, 392 and 451 wipe the cache and
 * are rewritten to 10502. Unlike CertInfoResultHandler, success and failure share one result
 * object whose fields later steps overwrite, and no encrypted private key is read or stored.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class CertSaveResultHandler(
    private val activity: Activity,
    private val callback: (CommonResult) -> Unit
) : JsonResponseCallback {
    override fun onError(msg: String) {
        callback.invoke(
            CommonResult(
                10202,
                msg
            )
        )
    }

    override fun onResponse(json: String) {
        // One result object is filled in step by step and delivered once after the try block, so
        // each branch only edits its fields and never calls back itself.
        val result = CommonResult()
        try {
            JSONObject(json).apply {
                result.resultCode = if (has("rtnCode")) getInt("rtnCode") else 10203
                result.resultMsg = if (has("rtnMsg")) getString("rtnMsg") else "服务返回参数为空"
                // On code 1 the server's rtnMsg stays as the message unless the blank check below
                // replaces it.
                if (result.resultCode == 1) {
                    val uniqueId = if (has("uniqueId")) getString("uniqueId") else ""
                    val encCert = if (has("encCert")) getString("encCert") else ""
                    val encCertInfo = if (has("encCertInfo")) getString("encCertInfo") else ""
                    val signCert = if (has("signCert")) getString("signCert") else ""
                    val signCertInfo = if (has("signCertInfo")) getString("signCertInfo") else ""
                    val signPrivateKey = if (has("signPrivateKey")) getString("signPrivateKey") else ""
                    StsNetworkApi.instance.reportInfo("uniqueId = $uniqueId")
                    StsNetworkApi.instance.reportInfo("encCert = $encCert")
                    StsNetworkApi.instance.reportInfo("encCertInfo = $encCertInfo")
                    StsNetworkApi.instance.reportInfo("signCert = $signCert")
                    StsNetworkApi.instance.reportInfo("signCertInfo = $signCertInfo")
                    // Blank required fields turn the result into 10204 without writing any cache
                    // entries. encCert and encCertInfo are not checked and may be stored as empty
                    // strings.
                    if (StsNetworkApi.instance.anyBlank(
                            uniqueId,
                            signCert,
                            signCertInfo,
                            signPrivateKey
                        )
                    ) {
                        result.resultCode = 10204
                        result.resultMsg = "服务返回数据为空"
                    } else {
                        StsCacheUtil.setEncCert(activity, encCert)
                        StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                        StsCacheUtil.setUniqueId(activity, uniqueId)
                        StsCacheUtil.setSignCert(activity, signCert)
                        StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                        StsCacheUtil.setSignPrivateKey(activity, signPrivateKey)
                    }
                } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                    StsCacheUtil.clearCache(activity)
                    result.resultCode = 10502
                    result.resultMsg = "证书异常，已重置，请重新申请证书"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.instance.reportError(activity, "JSONException e：${e.message}")
            // These assignments overwrite any rtnCode already parsed, so a JSON error always takes
            // priority over earlier values.
            result.resultCode = 10201
            result.resultMsg = "服务异常"
        }

        callback.invoke(result)
    }
}
