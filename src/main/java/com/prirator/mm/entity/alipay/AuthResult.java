package com.prirator.mm.entity.alipay;

import java.io.Serializable;
import java.util.List;


public class AuthResult implements Serializable {
    // TODO new(String|Object)
    private String alipayOpenId;
    private String authCode;
    private boolean authSuccess;

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }
}
