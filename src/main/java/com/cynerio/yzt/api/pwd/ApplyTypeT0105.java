/*
 * Parameter holder for changing the login password with a credentials code, carrying the old and
 * new passwords. Unlike the platform classes, it extends YztBaseHttp rather than ZMRZHttp.
 */
package com.cynerio.yzt.api.pwd;

import com.cynerio.yzt.api.YztBaseHttp;

//修改登录密码证件码方式
public class ApplyTypeT0105 extends YztBaseHttp{

    public String credentialsCode;
    public String oldAccPswd;
    public String newAccPswd;

    /**
     * The longer parameter names are stored in the abbreviated oldAccPswd and newAccPswd fields.
     */
    public ApplyTypeT0105(String credentialsCode, String oldAccountPassword, String newAccountPassword) {
        this.credentialsCode = credentialsCode;
        this.oldAccPswd = oldAccountPassword;
        this.newAccPswd = newAccountPassword;
    }
}
