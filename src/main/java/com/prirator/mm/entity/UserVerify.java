package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class UserVerify implements Serializable {
    private String isAccountExist;

    public String getIsAccountExist() {
        return isAccountExist;
    }

    public void setIsAccountExist(String isAccountExist) {
        this.isAccountExist = isAccountExist;
    }
}
