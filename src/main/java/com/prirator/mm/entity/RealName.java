/*
 * Builds the form body for a real-name login request. The constructor stores the user name and the
 * password in digest form. getPostData URL-encodes user name, password and the fixed url value as
 * UTF-8 key-value pairs joined by &, and getBaseUrl returns the constant endpoint.
 */
package com.prirator.mm.entity;

import com.prirator.mm.common.util.DisgetstUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RealName {

    private static final String BASE_URL = "https://realname.example/mine/logSmrz.do";
    private String userName;
    private String password;
    private String url = "www.baidu.com";

    /**
     * The password must not be null, since matches is called on it.
     */
    public RealName(String userName, String password) {
        super();
        this.userName = userName;
        // anything other than a 32-character MD5 hex digest is still plain text
        if (!password.matches("[0-9a-fA-F]{32}")) {
            this.password = DisgetstUtil.md5Just(password);
        } else {
            this.password = password;
        }

    }

    public String getPostData() {
        return "userName=" + encode(userName) + "&" + "password=" + encode(password) + "&" + "url=" + encode(url);
    }

    /**
     * UTF-8 is a charset every Java runtime must support, so the wrapped exception is not
     * expected; a null value makes URLEncoder throw.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBaseUrl() {
        return BASE_URL;

    }

}
