/*
 * App-wide constants grouped into nested classes: request and result codes for activities, server
 * endpoints, stored-preference keys, Intent extra keys, message-broker settings, and a few mutable
 * static fields that screens share. Each endpoint is BASE_URL joined with a path. Because all the
 * strings are compile-time constants, each class that uses one gets its own copy of the value.
 * After changing BASE_URL, those classes must be rebuilt too.
 */
package com.health.internethospital.api;

import com.health.internethospital.view.video.TRTCVideoViewLayout;

import java.io.Serializable;

/**
 * @类的作用：设置全局常量
 * 具体使用：如AppConst.ActReqCode.login
 *
 */

public class AppConst {
    /**
     * Codes passed when starting an activity for a result. They use the 1000 range, so they never
     * equal the 2000-range codes in ActResCode.
     */
    public static class ActReqCode {
        public static final int login = 1000;
        public static final int refreshData = 1001;
    }

    /**
     * Codes an activity sends back to its caller. The caller compares the received code against
     * these exact values.
     */
    public static class ActResCode {
        public static final int login_suc = 2000;
        public static final int logout_suc = 2001;
        public static final int needRefresh = 2002;
        public static final int verifySuccess = 2003;
        public static final int verifyFail = 2004;
    }

    /**
     * Every URL below is BASE_URL plus a path segment, so pointing BASE_URL at another server
     * moves all endpoints together. A trailing slash on BASE_URL is needed because the paths have
     * no leading slash.
     */
    public static class InterfaceName {
        /*正式环境的地址*/
        public static final String BASE_URL = "https://ih.health.example:9090/patApp/v1/";


        //患者登录
        public static final String loginUrl = InterfaceName.BASE_URL + "jk51AppProfile";
        //生成订单  门诊挂号
        public static final String makeOrderUrl = InterfaceName.BASE_URL + "register";
        //订单列表
        public static final String queryOrderHisUrl = InterfaceName.BASE_URL + "getRegisters";
        //查询医院
        public static final String queryHosUrl = InterfaceName.BASE_URL + "getHospital";
        //查询科室
        public static final String queryDepUrl = InterfaceName.BASE_URL + "getDepartment";
        //查询分时段排班
        public static final String queryScheduleUrl = InterfaceName.BASE_URL + "getSchedule";
        public static final String signRegisterUrl = InterfaceName.BASE_URL + "signRegister";
        //查询医生排班
        public static final String queryDocScheduleUrl = InterfaceName.BASE_URL + "getDocSchedule";
        //医院协议列表
        public static final String hosProtocolUrl = InterfaceName.BASE_URL + "getConsentForm";
        //查询电子处方列表
        public static final String prescriptionListUrl = InterfaceName.BASE_URL + "getPrescriptionList";
        //得到视频的房间号
        public static final String getVideoRoomUrl = InterfaceName.BASE_URL + "visitRoomInfo";
        //同意视频就诊的接口文
        public static final String agreeVisitUrl = InterfaceName.BASE_URL + "agreeVisit";
        //取消预约
        public static final String cancelOrderUrl = InterfaceName.BASE_URL + "cancelRegister";
        //聊天记录
        public static final String getChatHisUrl = InterfaceName.BASE_URL + "chatList";
        //发送图文信息
        public static final String sendChatMsgUrl = InterfaceName.BASE_URL + "sendChatMsg";
        //获取支付结果
        public static final String getOrderResultUrl = InterfaceName.BASE_URL + "getPayResult";
        //检索外配处方
        public static final String outMedicalUrl = InterfaceName.BASE_URL + "getOutMedical";
        //患者评价
        public static final String patientEvaluationUrl = InterfaceName.BASE_URL + "patientEvaluation";
        //更新患者主诉
        public static final String updateComplaintUrl = InterfaceName.BASE_URL + "updatePatientComplaint";
        //得到视频的房间号
        public static final String getZjVideoRoomUrl = InterfaceName.BASE_URL + "zjVisitRoomInfo";
        //获取初始化参数
        public static final String initsubsmarkUrl = InterfaceName.BASE_URL + "initsubsmark";
        //排队信息
        public static final String queueInfoUrl = InterfaceName.BASE_URL + "queueInfo";
        //同意视频就诊的接口文
        public static final String zjAgreeVisitUrl = InterfaceName.BASE_URL + "zjAgreeVisit";
        //规范化资金生成订单  门诊挂号
        public static final String zjMakeOrderUrl = InterfaceName.BASE_URL + "zjRegister";
        //上传图片
        public static final String uploadImgUrl = InterfaceName.BASE_URL + "uploadVisitImg";
        //核验身份
        public static final String verifyUrl = InterfaceName.BASE_URL + "peopleVerify";
        //健康卡图片
        public static final String healthCardUrl = InterfaceName.BASE_URL + "getHealthCardImg";
        public static final String zjOutVideoUrl = InterfaceName.BASE_URL + "zjOutVideo";
    }

    /**
     * Keys for stored user data. LoginHelper writes each USER_* key and NEED_VERIFY after a
     * successful login and calls SpUtil.clear() when login fails.
     */
    public static class Preferences {
        public static final String SP_NAME = "nethos_user";
        public static final String USER_NAME = "user_name";
        public static final String USER_IDNO = "user_idno";
        public static final String USER_PHONE = "user_phone";
        public static final String USER_SEX = "user_sex";
        public static final String USER_BIRTHDAY = "user_birthday";
        public static final String USER_FLOW = "user_flow";
        public static final String NEED_VERIFY = "need_verify";
    }

    /**
     * Key names for Intent extras. The sending and receiving screens must use the same constant,
     * or the extra reads back as absent.
     */
    public static class ActStartIntent implements Serializable {

        public static final String TYPE = "type";
        public static final String DATA = "data";
        public static final String actTitle = "actTitle";



        //起始界面跳转过去，挂号主页面用
        public static final String INTENT_HOS_CODE = "HOS_CODE";
        public static final String INTENT_HOS_NAME = "HOS_NAME";
        public static final String INTENT_HOS_FLOW = "HOS_FLOW";
        public static final String INTENT_HOS_TYPE = "HOS_TYPE";
        public static final String INTENT_DEP_CODE = "DEP_CODE";
        public static final String INTENT_DEP_NAME = "DEP_NAME";
        public static final String INTENT_DEP_FLOW = "DEP_FLOW";
        public static final String INTENT_DOC_NAME = "DOC_NAME";
        public static final String INTENT_DEP_ADDRESS = "DEP_ADDRESS";

        public static final String DATE = "date";


    }

    /**
     * Broker connection settings: the exchange name, the login, the host, and port 5672, the
     * standard AMQP port.
     */
    public static class MQ {
        public static final String EXCHANGE_TYPE = "amq.topic";
        public static final String USERNAME = "admin";
        public static final String PASSWORD = "MQ_PASSWORD_PLACEHOLDER";
        public static final String HOST = "203.0.113.10";
        public static final int PORT = 5672;
    }

    /**
     * These are key names, not values. Room, user, key, app and role data are passed under them,
     * and the two HOS_TYPE strings tell hospital types apart.
     */
    public static final String ROOM_ID = "room_id";
    public static final String USER_ID = "user_id";
    public static final String SECRET_KEY = "secret_key";
    public static final String APP_ID = "app_id";
    public static final String ROLE_TYPE = "role_type";
    public static final String HOS_TYPE_IN = "hos_type_in";
    public static final String HOS_TYPE_OUT = "hos_type_out";
    /**
     * Global mutable flag: any class may set it, and it keeps its value for the life of the
     * process.
     */
    public static boolean isShowFloatWindow = false; //是否显示悬浮窗


    /**
     * Held statically so more than one screen can reach the same layout. The view stays reachable
     * until a caller sets this back to null.
     */
    public static TRTCVideoViewLayout mVideoViewLayout;


    /**
     * Video settings read by callers. The beauty style codes are plain ints 1 and 0, so compare
     * against these names rather than literals.
     */
    public static final int RTC_VIDEO_BITRATE = 550;
    public static final int VIDEO_FPS = 15;
    public static final int BEAUTY_STYLE_NATURE = 1;
    public static final int BEAUTY_STYLE_SMOOTH = 0;
    //存储当前用户
    public static String userid = "";
    /**
     * 处方查询
     */
    public static final String HOME_PRESCRIPTION_URL = "https://rx.health.example/cfyy/#/searchDrugs?thirdParty=01&user_token=";
}
