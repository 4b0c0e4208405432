/*
 * Request bean that checks whether a device is registered, identified by app id, push id and
 * device id. It has plain getters and setters and no validation.
 */
package com.prirator.mm.api.yzcode;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 检查设备是否已注册
 */
public class CheckDevice extends BaseHttp {
    private String appId;
    private String baiduid;
    private String deviceId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
