/*
 * Request for the health-code page URL. Its three public fields carry the person's name, ID number
 * and phone.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 获取苏康码页面地址（返回 url）
 */
public class GetSukangmaUrl extends BaseHttp {
    public String name;
    public String idNo;
    public String phone;

    public GetSukangmaUrl(String name, String idNo, String phone) {
        this.name = name;
        this.idNo = idNo;
        this.phone = phone;
    }
}
