/*
 * Parameter holder for an account lookup by ID number, with an optional registerFlow. The two
 * constructors differ only in whether registerFlow is set; the one-argument form leaves it null.
 */
package com.cynerio.yzt.api.platform;

import com.cynerio.yzt.api.authentication.ZMRZHttp;

//根据身份证查询盈之通账号信息
public class GetYztAccountInfo extends ZMRZHttp{
    public String userIdNo;
    public String registerFlow;

    //不带registerFlow
    public GetYztAccountInfo(String userIdNo) {
        this.userIdNo = userIdNo;
    }

    //带registerFlow
    public GetYztAccountInfo(String userIdNo, String registerFlow) {
        this.userIdNo = userIdNo;
        this.registerFlow = registerFlow;
    }
}
