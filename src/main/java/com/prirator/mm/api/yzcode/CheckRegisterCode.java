/*
 * Request bean that verifies the registration code a device received. It sends the code with the
 * app environment, app id, device id and device type. Every field is a plain string set through a
 * setter; nothing is validated or defaulted here.
 */
package com.prirator.mm.api.yzcode;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 校验设备注册验证码
 */
public class CheckRegisterCode extends BaseHttp {
    private String appEnv;
    private String appId;
    private String deviceId;
    private String deviceType;
    /**
     * The code the user enters after ApplyRegisterCode has delivered it.
     */
    private String registerCode;

    public String getAppEnv() {
        return appEnv;
    }

    public void setAppEnv(String appEnv) {
        this.appEnv = appEnv;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }
}
