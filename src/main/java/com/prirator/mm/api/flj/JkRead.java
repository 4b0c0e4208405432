/*
 * Carries an identity number and a task type, both set by the constructor, on a BaseHttp subclass.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

public class JkRead extends BaseHttp {
    public String idNo;
    public String task_type;
    public JkRead(String mIdNo,String type){
        this.idNo = mIdNo;
        this.task_type=type;
    }
}
