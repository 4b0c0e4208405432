/*
 * Builds identity-check requests as BaseHttp subclasses with public fields. The two constructors
 * fill different sets of fields: the first fixes idtype, appId and channel but leaves authType
 * null, and the second fixes authType, appId and channel plus a return URL but leaves idtype null.
 * The two static factories both start from the first constructor and then add authType, and in the
 * card case the card number.
 */
package com.prirator.mm.api.smrz;

import com.cynerio.newlib.http.BaseHttp;

public class AlipayAuthenticate extends BaseHttp {

    public String idNo;
    public String name;
    public String idtype;
    public String bankcard;
    public String authType;
    public String appId;
    public String channel;
    public String returnUrl;

    /**
     * 构造函数1
     * @param idNo 身份证
     * @param name 名字
     */
    public AlipayAuthenticate(String idNo, String name) {
        this.idNo = idNo;
        this.name = name;
        this.idtype = "0";
        this.appId = "YOUR_ALIPAY_APP_ID";
        this.channel = "02";
    }

    /**
     * Unlike the two-argument constructor, this one does not set idtype, so it stays null.
     */
    public AlipayAuthenticate(String idNo, String name,String  returnUrl) {
        this.idNo = idNo;
        this.authType = "03";
        this.name = name;
        this.appId = "YOUR_ALIPAY_APP_ID";
        this.channel = "02";
        this.returnUrl = returnUrl;
    }


    /**
     * 实名认证对象
     * @param idno 身份证
     * @param bankcardNo  银行卡号
     * @param authType  认证类型
     * @param name  姓名
     * @return 实名认证的对象
     */
    public static AlipayAuthenticate getAuthenticateForCard(String idno, String bankcardNo, String authType, String name) {
        // Starting from the two-argument constructor keeps the fixed idtype, appId and channel;
        // only the card number and authType are added here.
        AlipayAuthenticate authenticate = new AlipayAuthenticate(idno, name);
        authenticate.bankcard =bankcardNo;
        authenticate.authType = authType;

        return authenticate;
    }

    /**
     * 实名认证对象
     */
    public static AlipayAuthenticate getAuthenticateForFace(String idno, String name, String authType) {
        // bankcard and returnUrl stay null, because only authType is added.
        AlipayAuthenticate authenticate = new AlipayAuthenticate(idno, name);
        authenticate.authType = authType;
        return authenticate;
    }



}
