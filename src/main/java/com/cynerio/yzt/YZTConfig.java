/*
 * Holds the merchant number, channel ID and app ID as compile-time string constants.
 */
package com.cynerio.yzt;

public class YZTConfig {
    //商户号
    public static final String merchantNo = "YOUR_MERCHANT_NO";
    //渠道ID
    public static final String channel = "02";
    //应用ID
    public static final String appId = "YOUR_APP_ID";
}
