/*
 * Converts the decryption service's JSON reply into a CertDecryptResult for the caller's lambda.
 * Transport errors give 10202, a missing rtnCode gives 10203, and JSON that cannot be parsed gives
 * 10201. A success code of 1 stands only when decData is non-empty. Codes 323, 392 and 451 clear
 * the local cache through StsCacheUtil and become 10502.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.models.CertDecryptResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 数据解密
 */
class CertDecryptCallback(private val activity: Activity, private val callback: (CertDecryptResult) -> Unit) :
    JsonResponseCallback {
    override fun onError(msg: String) {
        callback.invoke(CertDecryptResult(resultCode = 10202, resultMsg = msg, decryptData = ""))
    }

    override fun onResponse(json: String) {
        val result = CertDecryptResult()
        try {
            val jsonObject = JSONObject(json)
            result.resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            result.resultMsg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            result.decryptData = if (jsonObject.has("decData")) jsonObject.getString("decData") else ""
            // For example, {"rtnCode":1,"decData":""} becomes 10204, because an empty or absent
            // decData counts as no data even though the server reported success.
            if (result.resultCode == 1) {
                if (TextUtils.isEmpty(result.decryptData)) {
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
