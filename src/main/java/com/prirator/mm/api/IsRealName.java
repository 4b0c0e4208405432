/*
 * Checks whether a user has passed real-name verification. The constructor supplies the required
 * name, ID number and phone.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 *   判断是否已经实名认证的
 */
public class IsRealName extends BaseHttp {
    /**
     * 必填，姓名
     */
    public String username;
    /**
     * 必填，身份证
     */
    public String idcode;
    /**
     * 必填，手机号
     */
    public String phone;

    public IsRealName(String username, String idcode, String phone) {
        this.username = username;
        this.idcode = idcode;
        this.phone = phone;
    }

}
