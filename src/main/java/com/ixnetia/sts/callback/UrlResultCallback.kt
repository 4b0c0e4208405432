/*
 * Turns the reply to a scanned address into a CommonResult for the given function. Success text
 * arrives through onResponse and is read for rtnCode and rtnMsg; a connection error gives 10202
 * with its message.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import org.json.JSONException
import org.json.JSONObject

/**
 * 扫码地址（二维码给出的完整接口地址）的返回处理：rtnCode、rtnMsg 原样回调。
 */
class UrlResultCallback(private val activity: Activity, private val callback: (CommonResult) -> Unit) :
    JsonResponseCallback {

    override fun onError(msg: String) {
        callback.invoke(CommonResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onResponse(json: String) {
        try {
            val jsonObject = JSONObject(json)
            // A missing rtnCode gives 10203; a body that is not JSON, or an rtnCode that is not
            // numeric, lands in the catch with 10201.
            val resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            val msg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            callback.invoke(CommonResult(resultCode = resultCode, resultMsg = msg))
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e：" + e.message)
            callback.invoke(CommonResult(resultCode = 10201, resultMsg = "服务异常"))
        }
    }
}
