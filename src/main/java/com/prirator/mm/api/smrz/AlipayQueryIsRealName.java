/*
 * Carries an identity number, a name, an appId and a channel on a BaseHttp subclass. All four are
 * taken from the caller, unlike the authenticate request, which fixes its appId and channel.
 */
package com.prirator.mm.api.smrz;

import com.cynerio.newlib.http.BaseHttp;

public class AlipayQueryIsRealName extends BaseHttp {

    public String idNO;
    public String name;
    public String appId;
    public String channel;

    public AlipayQueryIsRealName(String idNO, String name, String appId, String channel) {
        this.idNO = idNO;
        this.name = name;
        this.appId = appId;
        this.channel = channel;
    }

}
