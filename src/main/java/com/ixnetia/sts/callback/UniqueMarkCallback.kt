/*
 * Reads rtnCode, rtnMsg and uniqueMark from a JSON reply and hands them to a three-argument lambda
 * instead of a result object. Codes are passed through unchanged, and a missing uniqueMark gives
 * an empty string. onError and parse failures supply 10202 or 10201 with an empty mark.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import org.json.JSONException
import org.json.JSONObject

class UniqueMarkCallback(private val callback: (Int, String, String) -> Unit, private val activity: Activity) :
    JsonResponseCallback {
    override fun onError(msg: String) {
        callback.invoke(10202, msg, "")
    }

    override fun onResponse(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val resultCode = if (jsonObject.has("rtnCode")) jsonObject.getInt("rtnCode") else 10203
            val msg = if (jsonObject.has("rtnMsg")) jsonObject.getString("rtnMsg") else "服务返回参数为空"
            val uniqueMark: String = if (jsonObject.has("uniqueMark")) jsonObject.getString("uniqueMark") else ""
            callback.invoke(resultCode, msg, uniqueMark)
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e：" + e.message)
            callback.invoke(10201, "服务异常", "")
        }
    }
}
