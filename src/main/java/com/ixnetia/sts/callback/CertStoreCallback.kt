/*
 * Handles the server's reply about an already issued certificate pair and caches whatever it
 * returns. On rtnCode 1, the encryption and signing certificates and their info strings are stored
 * through StsCacheUtil. The caller then receives 10503, with a message saying the certificate
 * already exists, instead of 1. Codes 323, 392, 451 and 496 clear the cache and yield 10502. Parse
 * failures yield 10201 and transport errors 10202.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsCacheUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 证书存储回调
 */
class CertStoreCallback(private val activity: Activity, private val callback: (CommonResult) -> Unit) :
    JsonResponseCallback {
    override fun onError(msg: String) {
        callback.invoke(CommonResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onResponse(json: String) {
        val result = CommonResult()
        try {
            val jsonObject = JSONObject(json)
            result.resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            result.resultMsg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            // Each of the four fields defaults to an empty string when absent, so a success reply
            // may carry any subset of them.
            val signCert: String = if (jsonObject.has("signCert")) jsonObject.getString("signCert") else ""
            val signCertInfo: String = if (jsonObject.has("signCertInfo")) jsonObject.getString("signCertInfo") else ""
            val encCert: String = if (jsonObject.has("encCert")) jsonObject.getString("encCert") else ""
            val encCertInfo: String = if (jsonObject.has("encCertInfo")) jsonObject.getString("encCertInfo") else ""
            // [重要]缓存证书双证基本信息
            if (result.resultCode == 1) {
                // A certificate is cached only together with its info string. For example, encCert
                // present but encCertInfo empty skips the encryption pair, while the signing pair
                // is still checked on its own.
                if (!TextUtils.isEmpty(encCert) && !TextUtils.isEmpty(encCertInfo)) {
                    StsCacheUtil.setEncCert(activity, encCert)
                    StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                }
                if (!TextUtils.isEmpty(signCert) && !TextUtils.isEmpty(signCertInfo)) {
                    StsCacheUtil.setSignCert(activity, signCert)
                    StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                }
                result.resultCode = 10503
                result.resultMsg = "证书已存在"
            } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451 || result.resultCode == 496) {
                StsCacheUtil.clearCache(activity)
                result.resultCode = 10502
                result.resultMsg = "证书不存在或已损坏"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e：${e.message}")
            result.resultCode = 10201
            result.resultMsg = "服务异常"
        }
        callback.invoke(result)
    }

}
