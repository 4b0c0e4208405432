/*
 * Request object for an SMS check code. The constructor sets the platform user id, phone number
 * and business type once, as public fields.
 */
package com.cynerio.newlib.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 按平台用户获取短信验证码
 */
public class GetCheckCodeByPlt extends BaseHttp {
    public String userId;
    public String phoneNumber;
    public String businessType;

    public GetCheckCodeByPlt(String userId, String phoneNumber, String businessType) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.businessType = businessType;
    }
}
