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

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getrAddress() {
        return rAddress;
    }

    public String getLeftDays() {
        return leftDays;
    }
}
