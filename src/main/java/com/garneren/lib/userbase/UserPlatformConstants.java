/*
 * Static fields shared across the SDK; SdkAuthManager writes salt and token, and
 * HttpRequestInterceptor reads appId on each request.
 */
package com.garneren.lib.userbase;

/**
 * 用户中心SDK的全局状态
 */
public class UserPlatformConstants {
    public static String appId;
    public static String host;
    public static String salt = "";
    /**
     * sdkAuth 成功后由服务器下发，人脸授权请求时携带
     */
    public static String token;
    public static boolean verifySuccess;
}
