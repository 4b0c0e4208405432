/*
 * Parameter holder with the same idNo and name fields as Initialize, plus the inherited appId and
 * channel.
 */
package com.cynerio.yzt.api.authentication;

public class QueryByUserFaceInfo extends ZMRZHttp{
    public String idNo;
    public String name;

    public QueryByUserFaceInfo(String idNo, String name) {
        this.idNo = idNo;
        this.name = name;
    }
}
