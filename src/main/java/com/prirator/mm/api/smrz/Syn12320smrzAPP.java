/*
 * Carries an identity number, a name and an authType, all set by the constructor on a BaseHttp
 * subclass.
 */
package com.prirator.mm.api.smrz;

import com.cynerio.newlib.http.BaseHttp;

public class Syn12320smrzAPP extends BaseHttp{
    public String idNo;

    public String name;

    public String authType;

    public Syn12320smrzAPP(String idNo, String name, String authType) {
        this.idNo = idNo;
        this.name = name;
        this.authType = authType;
    }
}
