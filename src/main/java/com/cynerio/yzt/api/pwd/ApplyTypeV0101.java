/*
 * Parameter holder for an SMS verification code, a phone number and a businessType, all taken from
 * the constructor.
 */
package com.cynerio.yzt.api.pwd;

import com.cynerio.yzt.api.YztBaseHttp;

//短信类型为找回密码 2
public class ApplyTypeV0101 extends YztBaseHttp{

    public String verifyCode;
    public String businessType = "2";
    public String phoneNumber;

    public ApplyTypeV0101(String verifyCode, String phoneNumber, String businessType) {
        this.verifyCode = verifyCode;
        this.phoneNumber = phoneNumber;
        this.businessType = businessType;
    }
}
