/*
 * Combines fixed field values (applyType, deviceType, appId, appEnv, idType) with four values the
 * constructor takes: the device ID, the ID number, schCode and secCode. All are public fields on a
 * BaseHttp subclass.
 */
package com.prirator.mm.api.yzcode;

import com.cynerio.newlib.http.BaseHttp;

public class ApplyToken extends BaseHttp {
    public String applyType = "1";

    public String deviceType = "3";

    // 手机唯一标识
    public String deviceId;

    public String appId = "YOUR_APP_ID";

    public String appEnv = "3";

    public String idType = "0";

    public String idNum;

    public String schCode;

    /**
     * The only constructor overwrites this initial value, so what secCode holds is always whatever
     * the caller passed, null included.
     */
    public String secCode = "";
    public ApplyToken(String deviceId, String idNum, String schCode, String secCode) {
        this.deviceId = deviceId;
        this.idNum = idNum;
        this.schCode = schCode;
        this.secCode = secCode;

    }

}
