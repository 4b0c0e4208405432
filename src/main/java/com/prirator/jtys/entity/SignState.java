/*
 * Serializable holder for a user's signing status, with the status code in signFlag next to the
 * user id, name, an address and a remaining-day count. Every field, leftDays included, is a string
 * that plain getters and setters store and return unchanged, so callers parse and compare the
 * values themselves.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 签约状态：signFlag 1 审核中，2 已签约，3/99 未签约
 */
public class SignState implements Serializable {

    private String signFlag;
    private String userId;
    private String userName;
    private String rAddress;
    private String leftDays;

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getrAddress() {
        return rAddress;
    }

    public void setrAddress(String rAddress) {
        this.rAddress = rAddress;
    }

    public String getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(String leftDays) {
        this.leftDays = leftDays;
    }
}
