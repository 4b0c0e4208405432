/*
 * Callers set the list type, the paging values and the department name as public strings after
 * construction; pageNo and pageSize stay strings.
 */
package com.prirator.mm.api.zjwd;

import com.cynerio.newlib.http.BaseHttp;

public class GetExpertsAnswerListAllNew extends BaseHttp {
    public String listType;

    public String pageNo;

    public String pageSize;

    public String deptName;
}
