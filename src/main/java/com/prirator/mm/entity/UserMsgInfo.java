/*
 * Holds one user message as a Serializable bean: owner, identity, category, title, body, status,
 * times, unread count and display hints. Each field is read and written through a plain getter and
 * setter, with no checks. The int constants name the categories msgType is compared against, from
 * 0 for default through 6. Counts, flags and times stay strings as received, so callers own every
 * conversion.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

/**
 * 用户消息情报
 *
 */
public class UserMsgInfo implements Serializable {

    /**
     * Java serialization compares this value, so keeping it fixed keeps stored messages readable
     * across compatible changes.
     */
    private static final long serialVersionUID = 1274056799108317225L;

    //消息种类
    //默认
    public static final int DEFAULT_CATEGORY = 0;
    //健康小贴士
    public static final int MY_HEALTH_TIPS = 1;
    //预约挂号消息
    public static final int MY_REGISTER_MSG = 2;
    //电子报告消息
    public static final int MY_REPORT_MSG = 3;
    //诊疗消息
    public static final int MY_DIAGNOSE_MSG = 4;
    //支付消息
    public static final int MY_PAY_MSG = 5;
    //中止诊疗
    public static final int STOP_DIAGNOSIS = 6;
    //用户ID
    private String userId;
    //消息编号
    private String msgId;
    //消息类型
    //1: 健康小贴士
    //2: 预约挂号消息
    //3: 电子报告消息
    //4: 诊疗消息
    private int msgType;
    //消息标题
    private String msgTitle;
    //消息内容
    private String msgContent;
    //消息组类型
    private String msgGroupType;
    //消息状态
    private String msg_status;
    //消息创建时间
    private String crtTime;
    //是否已读标识
    private String readFlag;
    //消息标题图片网络地址
    private String msgTitlePicUrl;
    //消息标题默认图片 资源编号
    private int msgDefaultTitlePicResId = -1;
    //未读数
    private String unReadNum;
    //医院编码
    private String hospitalCode;
    //消息最终更新时间
    private String updTime;
    //消息描述
    private String msgDes;
    //消息流
    private String flow;
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns the raw int, which starts at 0 (DEFAULT_CATEGORY); values past the four listed in
     * the field comment, such as MY_PAY_MSG (5) and STOP_DIAGNOSIS (6), also fit, and nothing here
     * rejects others.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgGroupType() {
        return msgGroupType;
    }

    public void setMsgGroupType(String msgGroupType) {
        this.msgGroupType = msgGroupType;
    }

    /**
     * Backed by the field msg_status; only the accessor names drop the underscore.
     */
    public String getMsgStatus() {
        return msg_status;
    }

    public void setMsgStatus(String msg_status) {
        this.msg_status = msg_status;
    }

    /**
     * The creation time is kept as the string it arrived as, like updTime, so ordering or
     * formatting needs parsing by the caller.
     */
    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getMsgTitlePicUrl() {
        return msgTitlePicUrl;
    }

    public void setMsgTitlePicUrl(String msgTitlePicUrl) {
        this.msgTitlePicUrl = msgTitlePicUrl;
    }

    /**
     * The unread count is text, and like most fields here it is null until set, so callers parsing
     * it handle null and non-numeric values.
     */
    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getMsgDes() {
        return msgDes;
    }

    public void setMsgDes(String msgDes) {
        this.msgDes = msgDes;
    }

    /**
     * Starts at -1 rather than 0, so an unset value differs from a zero that was set.
     */
    public int getMsgDefaultTitlePicResId() {
        return msgDefaultTitlePicResId;
    }

    public void setMsgDefaultTitlePicResId(int msgDefaultTitlePicResId) {
        this.msgDefaultTitlePicResId = msgDefaultTitlePicResId;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
