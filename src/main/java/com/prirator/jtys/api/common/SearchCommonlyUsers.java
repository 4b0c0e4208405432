/*
 * Request for a user's frequent patients, carrying the user id and session id from the
 * constructor; hospitalCode starts as an empty string, not null.
 */
package com.prirator.jtys.api.common;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.common.SearchCommonlyUsers.java
 * 摘       要： 获取常用就诊人
 */
public class SearchCommonlyUsers extends BaseHttp {
    public String sessionId;
    public String userID;
    public String hospitalCode = "";//入参
    public SearchCommonlyUsers(String mUserID, String mSessionId) {
        this.userID = mUserID;
        this.sessionId = mSessionId;
    }
}
