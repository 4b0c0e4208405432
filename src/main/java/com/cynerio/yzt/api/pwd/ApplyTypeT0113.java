/*
 * Parameter holder for setting a new login password with a credentials code, uid and phone number.
 * businessType is fixed at "2", and no constructor argument changes it.
 */
package com.cynerio.yzt.api.pwd;

import com.cynerio.yzt.api.YztBaseHttp;

//修改登录密码证件码方式
public class ApplyTypeT0113 extends YztBaseHttp{

    public String credentialsCode;
    public String newAccPswd;
    public String uid;
    public String businessType = "2";
    public String phoneNumber;

    public ApplyTypeT0113(String credentialsCode, String newAccPswd, String uid, String phoneNumber) {
        this.credentialsCode = credentialsCode;
        this.newAccPswd = newAccPswd;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }
}
