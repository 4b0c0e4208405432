/*
 * Decodes the certificate-application reply, caches the returned certificate material when the
 * reply succeeds, and hands a single CommonResult to the lambda. The result is filled in place.
 * Server codes pass through unchanged unless required data is missing (10204), the code is 323,
 * 392 or 451 (cache cleared and the code replaced by 10502), or the reply cannot be parsed
 * (10201).
 */
package com.ixnetia.sts.callback

import android.app.Activity

import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil

import org.json.JSONException
import org.json.JSONObject

class CertApplyCallback(private val activity: Activity,
                        private val callback: ((CommonResult) -> Unit)) : JsonResponseCallback {

    override fun onFailure(msg: String) {
        // Transport failure skips parsing and reports 10202 with the transport message.
        callback.invoke(CommonResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onSuccess(json: String) {
        val result = CommonResult()

        try {
            val jsonObj = JSONObject(json)
            // Without rtnCode the code is 10203 and neither branch below matches, so the result
            // goes out as 10203 with rtnMsg or the default text.
            result.resultCode = if (jsonObj.has("rtnCode")) jsonObj.getInt("rtnCode") else 10203
            result.resultMsg = if (jsonObj.has("rtnMsg")) jsonObj.getString("rtnMsg") else
                "服务返回参数为空"
            if (result.resultCode == 1) {
                // 申请成功，进行证书回填
                val uniqueId = if (jsonObj.has("uniqueId")) jsonObj.getString("uniqueId") else ""
                val encCert = if (jsonObj.has("encCert")) jsonObj.getString("encCert") else ""
                val encCertInfo = if (jsonObj.has("encCertInfo")) jsonObj.getString("encCertInfo") else
                    ""
                val signCert = if (jsonObj.has("signCert")) jsonObj.getString("signCert") else ""
                val signCertInfo = if (jsonObj.has("signCertInfo")) jsonObj.getString("signCertInfo") else
                    ""
                StsNetworkApi.reportInfo("uniqueId = $uniqueId")
                StsNetworkApi.reportInfo("encCert = $encCert")
                StsNetworkApi.reportInfo("encCertInfo = $encCertInfo")
                StsNetworkApi.reportInfo("signCert = $signCert")
                StsNetworkApi.reportInfo("signCertInfo = $signCertInfo")
                // Only uniqueId, signCert and signCertInfo are checked, so encCert and encCertInfo
                // are still cached, as "" when they are absent from the reply.
                if (StsNetworkApi.anyBlank(uniqueId, signCert, signCertInfo)) {
                    // 判断证书信息必要参数是否为空，uniqueId，signCert，signCertInfo
                    result.resultCode = 10204
                    result.resultMsg = "服务返回数据为空"
                } else {
                    // 证书各项参数符合要求，执行回填代码
                    StsCacheUtil.setEncCert(activity, encCert)
                    StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                    StsCacheUtil.setUniqueId(activity, uniqueId)
                    StsCacheUtil.setSignCert(activity, signCert)
                    StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                }
            } else if (result.resultCode == 323 || result.resultCode == 392 ||
                    result.resultCode == 451) {
                // 323、392、451：清除缓存，用户重新落到申请流程
                StsCacheUtil.clearCache(activity)
                // The server code is replaced, so callers see 10502 and must restart the
                // application from an emptied cache.
                result.resultCode = 10502
                result.resultMsg = "证书异常，已重置，请重新申请证书"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e：${e.message}")
            result.resultCode = 10201
            result.resultMsg = "服务异常"
        }

        // Every branch above, including the JSONException path, only changes result, and this one
        // call delivers it.
        callback.invoke(result)
    }
}
