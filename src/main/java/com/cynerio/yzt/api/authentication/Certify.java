/*
 * Parameter holder for openBizNo and a callback URL, with appId and channel inherited from
 * ZMRZHttp.
 */
package com.cynerio.yzt.api.authentication;

public class Certify extends ZMRZHttp {
    public String openBizNo;
    public String returnUrl;//回调Url

    public Certify(String openBizNo, String returnUrl) {
        this.openBizNo = openBizNo;
        this.returnUrl = returnUrl;
    }
}
