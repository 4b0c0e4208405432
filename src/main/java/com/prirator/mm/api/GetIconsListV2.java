/*
 * Requests an icon list by type in one of two ways. One constructor is keyed by user and turns an
 * empty user ID into null. The other is keyed by registration type and hospital code. The int
 * constants name type values, but the type field is a String, so callers pass them as text.
 */
package com.prirator.mm.api;

import android.text.TextUtils;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 根据类型和用户标识去拿图标列表信息
 */
public class GetIconsListV2 extends BaseHttp {

    //类型
    public static final int 首页 = 1;
    public static final int 住院服务 = 2;
    public static final int 个人中心 = 2;
    public static final int 门诊服务 = 1;

    public static final int 医院 = 3;

    /**
     * 首页/住院服务/个人中心
     */
    public String type;

    /**
     * 用户ID,可空
     */
    public String userId;
    /**
     * 注册类型
     */
    public String webType;
    /**
     * 医院的code
     */
    public String hosCode;

    public GetIconsListV2(String type, String userId) {
        this.type = type;
        // 空的用户ID按未传处理
        this.userId = TextUtils.isEmpty(userId) ? null : userId;
    }

    /**
     * Hospital-scoped form: userId stays null, and webType and hosCode are filled instead.
     */
    public GetIconsListV2(String type, String webType, String hosCode) {
        this.type = type;
        this.webType = webType;
        this.hosCode = hosCode;
    }
}
