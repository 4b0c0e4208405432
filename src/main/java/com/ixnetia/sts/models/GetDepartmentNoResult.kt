/*
 * Carries a result code, message and an optional StsDepartment list.
 */
package com.ixnetia.sts.models

import java.util.ArrayList

/**
 * description: 获取单位内部编号返回
 */
class GetDepartmentNoResult() {
    var resultCode: Int = 0
    var resultMsg: String = ""
    /**
     * No constructor sets it; it stays null until assigned.
     */
    var departmentList: ArrayList<StsDepartment>? = null
    constructor(resultCode: Int, resultMsg: String) : this() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }
}
