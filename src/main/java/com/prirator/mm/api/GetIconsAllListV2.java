/*
 * Request carrying one user ID, set through the constructor, for fetching the full icon list.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 获取所有图标列表
 */
public class GetIconsAllListV2 extends BaseHttp {
    /**
     * 用户ID
     */
    public String userId;

    public GetIconsAllListV2(String userId) {
        this.userId = userId;
    }
}
