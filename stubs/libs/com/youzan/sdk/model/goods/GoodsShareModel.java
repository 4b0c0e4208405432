/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): what a page shares.
 */
package com.youzan.sdk.model.goods;

public class GoodsShareModel {

    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
