/*
 * Holds a single signature string, signStr, which is null until set.
 */
package com.prirator.mm.entity.alipay;

import java.io.Serializable;
import java.util.List;


public class AuthSign implements Serializable {
    private String signStr;

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
