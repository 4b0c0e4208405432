/*
 * Holds the service base URLs and web route fragments used by the authentication SDK. HOST is read
 * in NanjingCertProxy.init through AppConfig.url to set the platform host and network base URL.
 * HOST and WEBHOST are mutable, each starting from one of the named environment constants, while
 * the login and account routes are fixed hash fragments beginning with "#/".
 */
package com.pingan.nanjingcert.open;

public class UrlConstants {

    /**
     * Non-final and initially equal to PRODUCT_HOST; its value at the time init runs decides which
     * host the network stack uses.
     */
    public static String HOST  = "https://portal.example/unify-auth/uap/app/";
    public static final String DEV_HOST  = "https://dev.example/unify-auth/uap/app/";
    public static final String PRODUCT_HOST  = "https://portal.example/unify-auth/uap/app/";
    public static final String TEST_HOST = "https://test.example/unify-auth/uap/app/";

    /**
     * Non-final and initially equal to WEBHOST_TEST, not WEBHOST_PRD.
     */
    public static String WEBHOST = "https://staging.example/city/stg/app/feature/auth-mobile/";
    //测试环境
    public static final String WEBHOST_TEST = "https://staging.example/city/stg/app/feature/auth-mobile/";
    //生产环境
    public static final String WEBHOST_PRD = "https://portal.example/mobile/";

    /**
     * These page URLs start as null and are not assigned in this class.
     */
    public static String faceAuthUrl;
    public static String authorizedLoginUrl;
    public static String legalAuthorizedLoginUrl;
    public static String legalAuthUrl;
    public static String secondAuthUrl;

    public static String qrSerialNum   = "";
    /**
     * Counts how many times PAAuth.getInstance has filled its singleton reference.
     */
    public static int index;

    /**
     * Route fragments; some carry query parameters, such as CHANGE_PASS with type=reset and
     * ENTERPRISE_AUTH_PAGE with activeTab=verification.
     */
    public static final String LOGIN =  "#/login";

    //普通企业登录
    public static final String ENTERPRISE_LOGIN =  "#/legal/login";

    //我的
    public static final String ACCOUNT =  "#/account";

    //个人（政务）实名人脸认证
    public static final String PERSONAL_FACE_FACE_CERT =  "#/auth/face";

    //个人（政务）基础信息认证(弹框)
    public static final String POLICE_BASE =  "#/auth/basic";

    //我的银行卡
    public static final String BANK_CERT =  "#/auth/bankCard";

    //身份证地址变更
    public static final String ID_ADDR =  "#/account/id-address";

    //重置密码
    public static final String CHANGE_PASS =  "#/password/change?type=reset";


    //更换手机号
    public static final String CHANGE_PHONE =  "#/mobile/verify";

    //普通企业实名认证
    public static final String ENTERPRISE_AUTH_PAGE =  "#/legal/account?activeTab=verification";

    //法人 人脸认证
    public static final String ENTERPRISE_LEGAL_FACE_AUTH =  "#/legal/account/auth/legal?fromType=h5";

    //法人账户
    public static final String LEGAL_ACCOUNT = "#/legal/account";

}
