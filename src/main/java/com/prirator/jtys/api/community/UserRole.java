/*
 * Request for a user's role carrying checkId; the no-argument constructor leaves checkId null.
 */
package com.prirator.jtys.api.community;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.community.UserRole.java
 * 摘       要：请求用户角色
 */
public class UserRole extends BaseHttp {

    public String checkId;

    public UserRole(String checkId) {
        this.checkId = checkId;
    }

    public UserRole() {
    }
}
