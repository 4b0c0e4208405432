/*
 * Serializable holder for the user-role flag, kept as the string received and compared by callers.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 用户角色：isDoctor 为 "1" 时是医生
 */
public class UserRoleCallBack implements Serializable {

    private String isDoctor;

    public String getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(String isDoctor) {
        this.isDoctor = isDoctor;
    }
}
