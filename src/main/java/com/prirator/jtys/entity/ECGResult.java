/*
 * Reads the reply Intent of the ECG capture activity. The image URL, the raw upload result, and
 * the service date and counts are copied as strings. The upload result is parsed with fastjson
 * into UploadResponse, and the integer notify_msg is mapped through Reason to the name of its
 * constant. ok() then decides success by comparing that stored name against the two
 * capture-complete constants.
 */
package com.prirator.jtys.entity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

public class ECGResult {

    private String mImageAddressStr;
    private String mUploadResponseStr;
    private String mServiceStopDate;
    private String mServiceTotalNum;
    private String mServiceUsedNum;

    private UploadResponse mUploadResponse; //转换后的上传结果
    private String mNotifyMsg;//上报的提示消息

    public ECGResult(Intent data) {
        // With no Intent every field stays null, and ok() returns false.
        if (data == null) return;
        mImageAddressStr = data.getStringExtra("initial_ecg_url");
        mUploadResponseStr = data.getStringExtra("upload_result");
        try {
            // A parse exception is caught and printed, leaving mUploadResponse null while the
            // remaining extras are still read.
            mUploadResponse = JSON.parseObject(mUploadResponseStr, UploadResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mServiceStopDate = data.getStringExtra("service_stop_date");
        mServiceTotalNum = data.getStringExtra("service_total_num");
        mServiceUsedNum = data.getStringExtra("service_used_num");
        // A missing notify_msg reads as -1, which matches no Reason and so stores the fallback
        // text; code 11501 stores the name 采集完成_生成本地心电报告成功.
        mNotifyMsg = Reason.valueOf(data.getIntExtra("notify_msg", -1));
    }

    public String getmImageAddressStr() {
        return mImageAddressStr;
    }

    public String getmUploadResponseStr() {
        return mUploadResponseStr;
    }

    public UploadResponse getmUploadResponse() {
        return mUploadResponse;
    }

    public String getmServiceStopDate() {
        return mServiceStopDate;
    }

    public String getmServiceTotalNum() {
        return mServiceTotalNum;
    }

    public String getmServiceUsedNum() {
        return mServiceUsedNum;
    }

    public String getmNotifyMsg() {
        return mNotifyMsg;
    }

    @Override
    public String toString() {
        return "ECGResult{" +
                "mImageAddressStr='" + mImageAddressStr + '\'' +
                ", mUploadResponseStr='" + mUploadResponseStr + '\'' +
                ", mServiceStopDate='" + mServiceStopDate + '\'' +
                ", mServiceTotalNum='" + mServiceTotalNum + '\'' +
                ", mServiceUsedNum='" + mServiceUsedNum + '\'' +
                ", mNotifyMsg='" + mNotifyMsg + '\'' +
                '}';
    }

    /**
     * Target type of the fastjson parse; values are bound through these setters, so their names
     * must keep matching the JSON keys status, code, data and msg.
     */
    public static class UploadResponse {
        private boolean status;
        private int code;
        private Data data;
        private String msg;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Nested data object; the underscore names setEcg_id, setImg_path and setEcg_path are what
         * line up with the keys ecg_id, img_path and ecg_path.
         */
        public static class Data {
            private int ecg_id;
            private String img_path;
            private String ecg_path;

            public int getEcg_id() {
                return ecg_id;
            }

            public void setEcg_id(int ecg_id) {
                this.ecg_id = ecg_id;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getEcg_path() {
                return ecg_path;
            }

            public void setEcg_path(String ecg_path) {
                this.ecg_path = ecg_path;
            }

            /**
             * 图片的完整地址
             */
            public String getUrl() {
                // Concatenates the fixed host and img_path unchanged, with no separator added,
                // then passes that through AppConfig.url; a null img_path yields the host followed
                // by "null".
                return com.cynerio.newlib.config.AppConfig.url("http://oss.cardiocloud.cn" + img_path);
            }
        }
    }


    /**
     * Compares names rather than codes because the constructor stores only the name; success means
     * code 11500 or 11501, and a fallback or null message gives false.
     */
    public boolean ok() {
        return Reason.采集完成_生成本地心电报告_上传心电文件成功.name().equals(mNotifyMsg) || Reason.采集完成_生成本地心电报告成功.name().equals(mNotifyMsg);
    }

    /**
     * Each constant pairs a message name with the numeric code sent back by the capture activity.
     */
    enum Reason {
        请求参数app_id无效(11001),
        请求参数app_secret无效(11002),
        请求参数app_id缺失(11003),
        请求参数app_secret缺失(11004),
        app非法_验证失败(11005),
        app已被停用(11006),
        心电诊断服务总剩余次数为0_无可用服务(11011),
        心电诊断服务日剩余次数为0_当天无可用服务(11012),
        心电诊断服务失效_无可用服务(11013),
        未购买心电诊断服务(11014),
        用户的注册信息无效_注册失败(11020),
        upload_ecg_data参数错误(11200),
        user_name参数错误(11201),
        sex参数错误(11202),
        birthday参数错误(11203),
        phone_number参数错误(11204),
        pacemaker_ind参数错误(11205),
        phys_sign参数错误(11206),
        app_id参数错误(11207),
        app_secret参数错误(11208),
        user_id参数错误(11209),
        id_card参数错误(11210),
        ecg_mode参数错误(11211),
        gen_local_ecg_report参数错(11212),
        ecg_card_no参数错误(11213),
        ecg_card_key参数错误(11214),
        app_ecg_id参数错误(11215),
        请求服务次数响应失败或错误(11301),
        采集次数已经用完(11302),
        心电服务到期(11303),
        上传心电文件失败(11401),
        采集完成_生成本地心电报告_上传心电文件成功(11500),
        采集完成_生成本地心电报告成功(11501);
        private int code;

        Reason(int i) {
            code = i;
        }

        /**
         * Overloads the built-in valueOf(String) with an int lookup that returns a constant's
         * name, not the constant, scanning values() in order; the codes are distinct, so at most
         * one matches, and an unknown code gives the fallback text instead of null.
         */
        public static String valueOf(int i) {
            for (Reason reason : Reason.values()) {
                if (i == reason.code) return reason.name();
            }
            return "返回码有误";
        }
    }

}
