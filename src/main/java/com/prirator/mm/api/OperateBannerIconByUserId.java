/*
 * Reports a main-screen icon tap, sending the user ID and the tapped icon's ID.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 主界面点击按钮监控
 */
public class OperateBannerIconByUserId extends BaseHttp {
    /**
     *用户id
     */
    public String userId;
    /**
     *操作项的ID
     */
    public String iconId;

    public OperateBannerIconByUserId(String userId, String iconId) {
        this.userId = userId;
        this.iconId = iconId;
    }
}
