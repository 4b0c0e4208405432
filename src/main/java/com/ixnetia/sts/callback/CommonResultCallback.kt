/*
 * Passes rtnCode and rtnMsg from a JSON reply straight to the caller as a CommonResult, without
 * treating any code specially or touching the cache. Missing keys give 10203 and a fixed message,
 * unparsable JSON gives 10201 after reporting, and onError gives 10202.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.CommonResult
import org.json.JSONException
import org.json.JSONObject

/**
 * The lambda comes before the activity here, the reverse of most callbacks in this package.
 */
class CommonResultCallback(private val callback: (CommonResult) -> Unit, private val activity: Activity) :
    JsonResponseCallback {

    override fun onError(msg: String) {
        callback.invoke(CommonResult(resultCode = 10202, resultMsg = msg))
    }

    override fun onResponse(json: String) {
        try {
            val jsonObject = JSONObject(json)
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
