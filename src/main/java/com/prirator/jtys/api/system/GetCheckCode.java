/*
 * Request for a check code tied to a user and phone number. The two-argument constructor fixes
 * businessType to "1" and leaves cardNo and cardNoType null, while the five-argument constructor
 * sets every field from its arguments.
 */
package com.prirator.jtys.api.system;

import com.cynerio.newlib.http.BaseHttp;

public class GetCheckCode extends BaseHttp {
    public String userId;
    public String phoneNumber;
    public String businessType;
    public String cardNo;
    public String cardNoType;

    public GetCheckCode(String userId, String phoneNumber) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.businessType = "1";
    }

    public GetCheckCode(String userId, String phoneNumber, String businessType, String cardNo, String cardNoType) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.businessType = businessType;
        this.cardNo = cardNo;
        this.cardNoType = cardNoType;
    }
}
