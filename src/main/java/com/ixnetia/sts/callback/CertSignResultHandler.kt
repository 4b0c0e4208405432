/*
 * Parses a signing reply into a CertSignResult that carries signData, signCert and the server's
 * token2 value, then always delivers it to the callback once. Codes 323, 392 and 451 clear the
 * cache and become 10502.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

class CertSignResultHandler(
    private val activity: Activity,
    private val callback: (CertSignResult) -> Unit
) : JsonResponseCallback {
    override fun onError(msg: String) {
        callback.invoke(
            CertSignResult(
                10202,
                msg
            )
        )
    }

    override fun onResponse(json: String) {
        val result = CertSignResult()
        try {
            JSONObject(json).apply {
                result.resultCode = if (has("rtnCode")) getInt("rtnCode") else 10203
                result.resultMsg = if (has("rtnMsg")) getString("rtnMsg") else "服务返回参数为空"
                result.signData = if (has("signData")) getString("signData") else ""
                result.signCert = if (has("signCert")) getString("signCert") else ""
                // The JSON key is token2, while the result field it fills is token.
                result.token = if (has("token2")) getString("token2") else ""
                // A success reply counts as empty only when both values are empty. For example,
                // code 1 with signData but no signCert passes through unchanged as 1.
                if (result.resultCode == 1 && TextUtils.isEmpty(result.signData) && TextUtils.isEmpty(result.signCert)) {
                    result.resultCode = 10204
                    result.resultMsg = "服务返回数据为空"
                } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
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

        callback.invoke(result)
    }
}
