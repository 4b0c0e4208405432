/*
 * Builds the H5 settlement entry URL from the user's name, ID number and phone. The method name is
 * fixed as "lysettlement". The channel "02" marks the Android client.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;
import com.prirator.mm.common.util.CodeUtil;

/**
 * H5入口 lysettlement
 */
public class LyH5Url extends BaseHttp {

    //未认证
    public static final int NOT_AUTHED = 4321;
    public String username;
    public String idcode;
    public String phone;
    public String appId = "YOUR_APP_ID";
    public String channel = "02";//02为android

    /**
     * Set only through the constructor.
     */
    private int isAuthed;

    public LyH5Url(String username, String idcode, String phone, int isAuthed) {
        this.username = username;
        this.idcode = idcode;
        this.phone = phone;
        this.isAuthed = isAuthed;
    }

    @Override
    public String paramMethod() {
        return "lysettlement";
    }

    /**
     * 直接打开的 H5 地址：接口地址加上加密的参数 param
     */
    public String createUrl() {
        // Takes the request's toString(), passes it through the base encode, and URI-component
        // encodes the result. This keeps characters such as & or = from breaking the single param
        // query value appended to toUrl().
        return toUrl() + "?param=" + CodeUtil.encodeURIComponent(encode(toString()));
    }
}
