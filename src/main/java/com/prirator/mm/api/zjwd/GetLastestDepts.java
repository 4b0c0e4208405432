/*
 * Has a single public field that callers assign after default construction.
 */
package com.prirator.mm.api.zjwd;

import com.cynerio.newlib.http.BaseHttp;

public class GetLastestDepts extends BaseHttp{
    // 科室个数
    public String endNum;
}
