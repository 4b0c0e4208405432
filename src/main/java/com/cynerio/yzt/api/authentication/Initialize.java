/*
 * Parameter holder for an ID card number and a name, on top of the appId and channel from
 * ZMRZHttp.
 */
package com.cynerio.yzt.api.authentication;

public class Initialize extends ZMRZHttp{
    public String idNo;//身份证号
    public String name;//名

    public Initialize(String idNo, String name) {
        this.idNo = idNo;
        this.name = name;
    }
}
