/*
 * Builds a CertLoginResult from the login service's JSON reply, copying signData, signCert and a
 * token alongside rtnCode and rtnMsg. Each missing key falls back to a default instead of failing.
 * Only malformed JSON, or an rtnCode that getInt cannot read as an int, reaches the catch, which
 * reports the message and returns 10201. onError returns 10202 with the given message.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.models.CertLoginResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 登录
 */
class CertLoginCallback(private val activity: Activity, private val callback: (CertLoginResult) -> Unit) :
    JsonResponseCallback {
    override fun onError(msg: String) {
        val result = CertLoginResult()
        result.resultCode = 10202
        result.resultMsg = msg
        callback.invoke(result)
    }

    override fun onResponse(json: String) {
        val result = CertLoginResult()
        try {
            val jsonObject = JSONObject(json)
            result.resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            result.resultMsg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            result.signData = if (jsonObject.has("signData")) jsonObject.getString("signData") else ""
            result.signCert = if (jsonObject.has("signCert")) jsonObject.getString("signCert") else ""
            // The token is read from the key "token2"; a reply without it leaves token empty and
            // does not change the result code.
            result.token = if (jsonObject.has("token2")) jsonObject.getString("token2") else ""
            if (result.resultCode == 1) {
                // Success is downgraded to 10204 only when both signData and signCert are empty;
                // either one alone keeps code 1.
                if (TextUtils.isEmpty(result.signData) && TextUtils.isEmpty(result.signCert)) {
                    result.resultCode = 10204
                    result.resultMsg = "服务返回数据为空"
                }
            } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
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
        callback.invoke(result)
    }
}
