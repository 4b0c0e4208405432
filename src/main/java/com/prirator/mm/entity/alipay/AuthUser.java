/*
 * Holds an authorized user's details as seven strings (userName, phone, uid, userIdno, authUserId,
 * openId and isAccountExist), with plain accessors and no validation.
 */
package com.prirator.mm.entity.alipay;

import java.io.Serializable;
import java.util.List;


public class AuthUser implements Serializable {
    private String userName;
    private String phone;
    /**
     * uid, authUserId and openId are separate fields, and nothing here links or derives one from
     * another.
     */
    private String uid;
    private String userIdno;
    private String authUserId;
    private String openId;
    /**
     * Stored as a string here, unlike the boolean of the same name in UserVerify, so the value
     * passes through as text without conversion.
     */
    private String isAccountExist;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserIdno() {
        return userIdno;
    }

    public void setUserIdno(String userIdno) {
        this.userIdno = userIdno;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getIsAccountExist() {
        return isAccountExist;
    }

    public void setIsAccountExist(String isAccountExist) {
        this.isAccountExist = isAccountExist;
    }
}
