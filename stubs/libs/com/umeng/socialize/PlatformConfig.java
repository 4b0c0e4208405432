/*
 * Stand-in for Umeng share (com.umeng.socialize): platform keys are kept by no one; the calls do nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
