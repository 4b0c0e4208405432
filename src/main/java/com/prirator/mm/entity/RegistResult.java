/*
 * Holds a single user id as serializable state, with no other data.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class RegistResult implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
