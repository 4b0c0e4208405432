/*
 * Decodes the preprocessing reply: list flags, an optional popup notice and a data object of
 * settings, each logged through reportInfo and then delivered in a PreprocessedResult. Each branch
 * ends in one call of the lambda. On failure the result carries only a code and a message. The
 * full result is sent only when rtnCode is 1, data is present and the required data fields are not
 * blank.
 */
package com.ixnetia.sts.callback

import android.app.Activity

import com.ixnetia.sts.models.PreprocessedResult

import org.json.JSONException
import org.json.JSONObject

/**
 * Unlike the other callbacks here, this one takes the lambda before the Activity in its
 * constructor.
 */
class PreprocessCallback(private val callback: ((PreprocessedResult) -> Unit), private val activity:
Activity) : JsonResponseCallback {

    override fun onFailure(msg: String) {
        // Transport failure sends 10202 with the transport message and leaves the other fields at
        // their PreprocessedResult defaults.
        callback.invoke(PreprocessedResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onSuccess(json: String) {
        // These are declared as var because the missing-data branches overwrite them with 10204
        // before building the result.
        var resultCode: Int
        var resultMsg: String

        try {
            val jsonObj = JSONObject(json)
            resultCode = if (jsonObj.has("rtnCode")) jsonObj.getInt("rtnCode") else 10203
            resultMsg = if (jsonObj.has("rtnMsg")) jsonObj.getString("rtnMsg") else
                "服务返回参数为空"
            if (resultCode == 1) {
                // black, white and popup are kept as strings and default to "false" when absent.
                // They are never checked for blankness.
                val black = if (jsonObj.has("black")) jsonObj.getString("black") else "false"
                val white = if (jsonObj.has("white")) jsonObj.getString("white") else "false"
                val popup = if (jsonObj.has("popup")) jsonObj.getString("popup") else "false"
                val popupMsg = if (jsonObj.has("popupMsg")) jsonObj.getString("popupMsg") else ""
                // getJSONObject throws if data is present but is not an object, which ends in the
                // 10201 branch.
                val dataJson = if (jsonObj.has("data")) jsonObj.getJSONObject("data") else null
                if (dataJson != null) {
                    val auci = if (dataJson.has("auci")) dataJson.getString("auci") else ""
                    val aeci = if (dataJson.has("aeci")) dataJson.getString("aeci") else ""
                    val avci = if (dataJson.has("avci")) dataJson.getString("avci") else ""
                    val spi = if (dataJson.has("spi")) dataJson.getString("spi") else ""
                    val vps = if (dataJson.has("vps")) dataJson.getString("vps") else ""
                    val vpd = if (dataJson.has("vpd")) dataJson.getString("vpd") else ""
                    val vpl = if (dataJson.has("vpl")) dataJson.getString("vpl") else ""
                    val kii = if (dataJson.has("kii")) dataJson.getString("kii") else ""
                    val kiu = if (dataJson.has("kiu")) dataJson.getString("kiu") else ""
                    val kit = if (dataJson.has("kit")) dataJson.getString("kit") else ""
                    val ksit = if (dataJson.has("ksit")) dataJson.getString("ksit") else ""
                    val at = if (dataJson.has("at")) dataJson.getString("at") else ""
                    StsNetworkApi.reportInfo("黑名单 = $black")
                    StsNetworkApi.reportInfo("白名单 = $white")
                    StsNetworkApi.reportInfo("注销已有证书提示 = $popup")
                    StsNetworkApi.reportInfo("注销已有证书提示信息 = $popupMsg")
                    StsNetworkApi.reportInfo("申请个人证书接口等级 = $auci")
                    StsNetworkApi.reportInfo("申请企业证书接口等级 = $aeci")
                    StsNetworkApi.reportInfo("申请虚拟人证书接口等级 = $avci")
                    StsNetworkApi.reportInfo("设置密码接口 = $spi")
                    StsNetworkApi.reportInfo("签名验证密码 = $vps")
                    StsNetworkApi.reportInfo("解密验证密码 = $vpd")
                    StsNetworkApi.reportInfo("登录验证密码 = $vpl")
                    StsNetworkApi.reportInfo("密钥失效接口 = $kii")
                    StsNetworkApi.reportInfo("失效计时单位 = $kiu")
                    StsNetworkApi.reportInfo("失效时间 = $kit")
                    StsNetworkApi.reportInfo("服务器密钥剩余失效时间 = $ksit")
                    StsNetworkApi.reportInfo("可以支持的用户实名认证的认证类型 = $at")
                    // at, black, white, popup and popupMsg are left out of this check, so they can
                    // be empty in a successful result.
                    if (StsNetworkApi.anyBlank(auci, aeci, avci, spi, vps, vpd, vpl, kii, kiu,
                                    kit, ksit)) {
                        resultCode = 10204
                        resultMsg = "服务返回数据为空"
                        callback.invoke(PreprocessedResult(resultCode = resultCode, resultMsg =
                        resultMsg))
                    } else {
                        // The arguments are positional, so they must match the order of
                        // PreprocessedResult's constructor parameters. Reordering two String
                        // properties there would silently swap these values.
                        callback.invoke(PreprocessedResult(resultCode, resultMsg, black, white, popup,
                                popupMsg, auci, aeci, avci, spi, vps, vpd, vpl, kii, kiu, kit, ksit, at))
                    }
                } else {
                    // A reply with rtnCode 1 but no data object gets the same 10204 as one with
                    // blank data fields.
                    resultCode = 10204
                    resultMsg = "服务返回数据为空"
                    callback.invoke(PreprocessedResult(resultCode = resultCode,
                            resultMsg = resultMsg))
                }
            } else {
                // Server failure codes, including the 10203 default for a missing rtnCode, pass
                // through with the server message.
                callback.invoke(PreprocessedResult(resultCode = resultCode, resultMsg = resultMsg))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e：${e.message}")
            callback.invoke(PreprocessedResult(resultCode = 10201, resultMsg = "服务异常"))
        }
    }
}
