/*
 * Parses the department list reply into a GetDepartmentNoResult of StsDepartment entries and
 * passes it to onResult once per call. Only rtnCode 1 with a non-empty deptList produces a list.
 * Other server codes pass through without one. An empty or missing list and an unparseable body
 * both yield 10201.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import com.ixnetia.sts.models.GetDepartmentNoResult
import com.ixnetia.sts.models.StsDepartment
import org.json.JSONException
import org.json.JSONObject

/**
 * 部门信息列表响应回调
 */
class DepartmentListCallback(private val onResult: (GetDepartmentNoResult) -> Unit, private val activity: Activity) : JsonResponseCallback {
    override fun onFailure(msg: String) {
        onResult(GetDepartmentNoResult(10202, msg))
    }

    override fun onResponse(json: String) {
        try {
            val jObj = JSONObject(json)
            val resultCode = if (jObj.has("rtnCode")) jObj.getInt("rtnCode") else 10203
            val resultMsg = if (jObj.has("rtnMsg")) jObj.getString("rtnMsg") else "\u670d\u52a1\u8fd4\u56de\u53c2\u6570\u4e3a\u7a7a"
            if (resultCode == 1) {
                val array = if (jObj.has("deptList")) jObj.getJSONArray("deptList") else null
                // A successful code with no departments is reported the same way as a parse error
                // (10201 with the fixed message), not as success with an empty list.
                if (array == null || array.length() <= 0) {
                    onResult(GetDepartmentNoResult(10201, "\u670d\u52a1\u5f02\u5e38"))
                } else {
                    val result = GetDepartmentNoResult(resultCode, resultMsg)
                    result.departmentList = ArrayList()
                    for (i in 0 until array.length()) {
                        // A non-object element throws JSONException, which discards the partly
                        // built list and reports 10201.
                        val obj = array.getJSONObject(i)
                        // A missing name or number becomes an empty string instead of skipping the
                        // entry, so the list keeps one StsDepartment per array element, in array
                        // order.
                        val departName = if (obj.has("deptName")) obj.getString("deptName") else ""
                        val departNo = if (obj.has("deptNo")) obj.getString("deptNo") else ""
                        result.departmentList!!.add(StsDepartment(departNo, departName))
                    }
                    onResult(result)
                }
            } else {
                // A non-1 code keeps the server's code and message, and departmentList is not
                // assigned on this path.
                onResult(GetDepartmentNoResult(resultCode, resultMsg))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            StsNetworkApi.reportError(activity, "JSONException e\uff1a" + e.message)
            onResult(GetDepartmentNoResult(10201, "\u670d\u52a1\u5f02\u5e38"))
        }
    }
}
