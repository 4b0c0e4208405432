/*
 * Carries an identity number and a task type, both set by the constructor, on a BaseHttp subclass.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

public class QueryReadStatus extends BaseHttp {

    public String idNo;
    public String task_type;
    public QueryReadStatus(String idNo,String type){
        this.idNo = idNo;
        this.task_type=type;
    }

}
