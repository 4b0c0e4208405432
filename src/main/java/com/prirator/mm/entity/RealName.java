package com.prirator.mm.entity;

import com.prirator.mm.common.util.DisgetstUtil;

public class RealName {

    private static final String BASE_URL = "http://realname.example/mine/logSmrz.do";
    private String userName;
    private String password;
    private String url = "www.baidu.com";

    public RealName(String userName, String password) {
        super();
        this.userName = userName;
        // shorter than an MD5 hex digest means the password is still plain text
        if (password.length() < 32) {
            this.password = DisgetstUtil.md5Just(password);
        } else {
            this.password = password;
        }

    }

    public String getPostData() {
        return "userName=" + userName + "&" + "password=" + password + "&" + "url=" + url;
    }

    public String getBaseUrl() {
        return BASE_URL;

    }

}
