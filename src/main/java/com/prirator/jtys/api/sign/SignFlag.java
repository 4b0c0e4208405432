/*
 * Request that carries one patient ID, stored in rId by the constructor.
 */
package com.prirator.jtys.api.sign;

import com.cynerio.newlib.http.BaseHttp;

public class SignFlag extends BaseHttp {
    public String rId;

    public SignFlag(String pid){
        rId = pid;
    }
}
