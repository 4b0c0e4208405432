/*
 * Forwards the unique-mark reply to onResult as a code, a message and a mark, without interpreting
 * the code. It never passes null as the mark: it uses an empty string when the field is absent or
 * on failure.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import org.json.JSONException
import org.json.JSONObject

class UniqueMarkCallback2(
    private val onResult: (Int, String, String?) -> Unit,
    private val activity: Activity
) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        onResult(10202, msg, "")
    }

    override fun onResponse(json: String) {
        try {
            JSONObject(json).apply {
                // The arguments are evaluated before onResult runs, so a non-numeric rtnCode
                // throws first, and the catch then reports 10201 instead.
                onResult(
                    if (has("rtnCode")) getInt("rtnCode") else 10203,
                    if (has("rtnMsg")) getString("rtnMsg") else "\u670d\u52a1\u8fd4\u56de\u53c2\u6570\u4e3a\u7a7a",
                    if (has("uniqueMark")) getString("uniqueMark") else ""
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            onResult(10201, "\u670d\u52a1\u5f02\u5e38", "")
        }
    }
}
