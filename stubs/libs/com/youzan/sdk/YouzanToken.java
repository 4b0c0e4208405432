/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): a user's mall login as the
 * app's server hands it out (the cookie the mall pages read).
 */
package com.youzan.sdk;

public class YouzanToken {

    private String cookieKey;
    private String cookieValue;

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}
