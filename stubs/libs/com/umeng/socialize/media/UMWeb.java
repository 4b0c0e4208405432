/*
 * Stand-in for Umeng share (com.umeng.socialize): a web page to share; nothing is ever shared, so the
 * setters keep nothing.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
