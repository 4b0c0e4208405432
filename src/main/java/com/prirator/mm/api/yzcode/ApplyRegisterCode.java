/*
 * Request bean asking for a device registration code to be sent by push. It holds the app id, push
 * id, device id and openid, with plain getters and setters and no checks.
 */
package com.prirator.mm.api.yzcode;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 申请设备注册验证码（经推送下发）
 */
public class ApplyRegisterCode extends BaseHttp {
    private String appId;
    private String baiduid;
    private String deviceId;
    private String openid;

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
