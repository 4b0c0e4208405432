/*
 * Request carrying a consulting person's id, a channel id and a user id. The constructor sets all
 * three and takes them in that order.
 */
package com.prirator.jtys.api.docconsult;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.docconsult.AddIOSChannel.java
 */
public class AddIOSChannel extends BaseHttp {
    public String consultPersonId;
    public String channelId;
    public String userId;

    public AddIOSChannel(String consultPersonId, String channelId, String userId) {
        this.consultPersonId = consultPersonId;
        this.channelId = channelId;
        this.userId = userId;
    }
}
