/*
 * Account-opening request built from a User and a transaction password. credentialsType defaults
 * to "01" and haveCard to "0". email, aliasCardNo, pCredentialsCode and childFlag stay null unless
 * set later.
 */
package com.cynerio.yzt.api;

import com.prirator.mm.entity.User;

public class ApplyTypeT0103 extends YztBaseHttp {

    public String name;//姓名
    public String email;//电子邮件
    public String aliasCardNo;//别名卡号，非必填
    public String credentialsType = "01";//证件类型，默认01（非必填）
    public String credentialsCode;//证件号码
    public String phoneNo;//手机号码
    public String sexType;//性别，1男2女
    public String birthdate;//生日yyyy-MM-dd
    public String pCredentialsCode;//监护人证件号码（非必填）
    public String haveCard = "0";//是否有就诊卡，默认是0（非必填）
    public String accPswd;//交易密码
    public String childFlag;//0（1无子女 0有子女 非必填）

    public ApplyTypeT0103(User user, String accPswd) {
        this.name = user.getName();
        // A male user gives "1"; anything else gives "2".
        this.sexType = user.isMan()?"1":"2";
        this.birthdate = user.getBirthday();
        this.credentialsCode = user.getIdNo();
        this.phoneNo = user.getPhoneNumber();
        this.accPswd = accPswd;
  }

}
