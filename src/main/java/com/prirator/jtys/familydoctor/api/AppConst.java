/*
 * Holds app-wide string constants: the preferences file name, key names for push-registration
 * values, a push app key, and the server base addresses and web-service path segment.
 */
package com.prirator.jtys.familydoctor.api;

/**
 * 定义APP的静态常量信息
 */
public class AppConst {

    public static final String SP_NAME = "FamilyDoctor";

    // 百度推送相关变量
    public static final String BAIDU_APPID = "appid";
    public static final String BAIDU_CHANNELID = "channelid";
    public static final String EQUIPMENT_INFO = "equipmentinfo";

    public static final String BAIDU_APPKEY = "YOUR_BAIDU_APPKEY";

    // 测试接口
    public static final String TEST_URL = "https://172.17.4.173:8080/";
    //正式接口
    public static final String BASE_URL = "https://172.17.4.173:8080/";
    //接口名称
    public static final String INTERFACE_NAME = "DoctorInterfaceApp/ws/";
}
